/*
 * Shows a list of Category items as tappable rows, each with a cover image loaded by Glide, a name
 * and a schedules count. The host passes the activity and the list to the constructor and
 * registers an OnClickChange through registerChange. Each ItemHome row forwards its taps to that
 * listener with the row's current adapter position. The list is read in place, so changes made to
 * it appear only after the adapter is notified.
 */
package com.dalriro.tasker.adapter.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.home.Category;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    private List<Category> listItem;
    private Activity activity;
    private OnClickChange onClickChange;

    public HomeAdapter(Activity activity, List<Category> listItem) {
        this.activity = activity;
        this.listItem = listItem;

    }

    public void registerChange(OnClickChange onClickChange) {
        this.onClickChange = onClickChange;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = activity.getLayoutInflater().inflate(R.layout.item_home, viewGroup, false);
        return new ItemHome(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        ItemHome itemHome = (ItemHome) viewHolder;
        final Category data = listItem.get(i);
        Glide.with(activity).load(data.getImage()).into(itemHome.imgCover);
        itemHome.tvTitle.setText(data.getName());
        // Concatenating with an empty string hands setText a String, so the text overload is used
        // rather than the int resource-id one.
        itemHome.tvCount.setText(""+data.getSchedulesCount());

    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public class ItemHome extends RecyclerView.ViewHolder {
        ImageView imgCover;
        TextView tvTitle;
        TextView tvCount;

        public ItemHome(@NonNull View itemView) {

            super(itemView);
            imgCover = itemView.findViewById(R.id.imgCoverHome);
            tvTitle = itemView.findViewById(R.id.tvTitleHome);
            tvCount = itemView.findViewById(R.id.tvCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the reported index follows later
                    // moves of the row; registerChange must have been called before the first tap.
                    onClickChange.onClickItem(getAdapterPosition());
                }
            });
        }
    }

    public interface OnClickChange {
        public void onClickItem(int position);
    }
}
