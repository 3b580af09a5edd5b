/*
 * Shows Share options as rows of an icon and a title, and passes taps to a ShareOnClick registered
 * with shareOnClick. Each ShareHolder sets its click listener once when it is created, so binding
 * only updates the icon and title and the listener is never reattached.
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
import com.dalriro.tasker.model.menu.Share;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so items added to it later show up only after the adapter is notified.
     */
    private List<Share> list;
    private Activity activity;
    private ShareOnClick shareOnClick;

    public void shareOnClick(ShareOnClick shareOnClick) {
        this.shareOnClick = shareOnClick;
    }

    public ShareAdapter(List<Share> shareList, Activity activity) {
        this.list = shareList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = activity.getLayoutInflater().inflate(R.layout.item_share, viewGroup, false);
        return new ShareHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ShareHolder holder = (ShareHolder) viewHolder;
        Share share = list.get(i);
        // getImage supplies a drawable resource id, which is set directly with no loading step.
        holder.imgIcon.setImageResource(share.getImage());
        holder.tvTitle.setText(share.getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ShareHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvTitle;

        public ShareHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgShareIcon);
            tvTitle = itemView.findViewById(R.id.tvShareTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index matches the row's
                    // current place in the list; the listener must be registered first.
                    shareOnClick.OnClickItem(getAdapterPosition());
                }
            });
        }
    }

    public interface ShareOnClick {
        public void OnClickItem(int position);
    }
}
