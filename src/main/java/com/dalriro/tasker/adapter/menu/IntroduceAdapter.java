/*
 * Lists IntroduceModel entries as cards with a title, description and thumbnail taken from each
 * entry's post model, and reports row taps through IOnclick. The constructor takes the initial
 * list and the activity used for inflation and Glide, and setList swaps in a new list and triggers
 * a full rebind. The tap listener comes from registerOnclick and is called with the position the
 * row was bound at.
 */
package com.dalriro.tasker.adapter.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.menu.app.IntroduceModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class IntroduceAdapter extends RecyclerView.Adapter {

    private List<IntroduceModel> list;

    public void registerOnclick(IOnclick iOnclick){
        this.iOnclick = iOnclick;
    }

    private IOnclick iOnclick;

    public IntroduceAdapter(List<IntroduceModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setList(List<IntroduceModel> list){
        this.list = list;
        // notifyDataSetChanged makes every visible row rebind, since the new list may differ in
        // size and order from the old one.
        notifyDataSetChanged();
    }

    private Activity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = activity.getLayoutInflater().inflate(R.layout.item_introduce, viewGroup, false);
        return new SaleHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        SaleHolder saleHolder = (SaleHolder) viewHolder;
        IntroduceModel introduceModel = list.get(i);
        saleHolder.tvSaleTitle.setText(introduceModel.getPostIntroduceModel().getTitle());
        saleHolder.tvSaleContent.setText(introduceModel.getPostIntroduceModel().getDesc());
        // ic_star fills the image while the thumbnail loads, so a recycled card does not go on
        // showing the previous thumbnail.
        Glide.with(activity)
                .load(introduceModel.getPostIntroduceModel().getThumbnail())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_star))
                .into(saleHolder.mImage);

        // Reassigned on every bind with the bound position i; registerOnclick must have been
        // called before a card is tapped.
        saleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnclick.onClickItem(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SaleHolder extends RecyclerView.ViewHolder {
        TextView tvSaleTitle;
        TextView tvSaleContent;
        ImageView mImage;

        public SaleHolder(View itemView) {
            super(itemView);
            tvSaleTitle = itemView.findViewById(R.id.sale_title);
            tvSaleContent = itemView.findViewById(R.id.sale_content);
            mImage = itemView.findViewById(R.id.mImage);
        }
    }

    public interface IOnclick{
        void onClickItem(int position);
    }

}
