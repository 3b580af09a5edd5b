/*
 * Renders NotificationModel entries with an icon, title, description and creation time, coloring
 * the text by whether the notification has been read. setData replaces the list and rebinds
 * everything, and setOnClick registers the IOnClick that receives a tapped row's position. The
 * creation time is shown as the raw string from the model.
 */
package com.dalriro.tasker.adapter.menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.menu.notification.NotificationModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<NotificationModel> datas;

    public NotificationAdapter(Activity activity, List<NotificationModel> list){
        this.activity = activity;
        this.datas = list;
    }

    public void setData(List<NotificationModel> list){
        this.datas = list;
        // A full rebind is used because the new list can differ in length and order from the old
        // one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_notification, viewGroup, false);
        return new NotificationHolder(view);
    }

    public void setOnClick(IOnClick onClick){
        this.iOnClick = onClick;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {

       NotificationHolder notificationHolder = (NotificationHolder) viewHolder;
        // The transaction icon stands as placeholder while each image loads.
        Glide.with(activity)
                .load(datas.get(i).getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_notification_transaction))
                .into(notificationHolder.mIconNotification);

        notificationHolder.mTitle.setText(datas.get(i).getTitle());
        notificationHolder.mContent.setText(datas.get(i).getDescription());
        notificationHolder.mCreateAt.setText(datas.get(i).getCreatedAt());
        // Status 1 marks a read notification, and all three texts take notification_read. Any
        // other value, 0 included, counts as unread, and there the date gets its own
        // notification_unread_date color. Both branches set every color, which matters because a
        // recycled row would otherwise keep the colors of the entry it showed before.
        if (datas.get(i).getStatus() == 1){
            notificationHolder.mTitle.setTextColor(activity.getResources().getColor(R.color.notification_read));
            notificationHolder.mContent.setTextColor(activity.getResources().getColor(R.color.notification_read));
            notificationHolder.mCreateAt.setTextColor(activity.getResources().getColor(R.color.notification_read));
        }else {
            notificationHolder.mTitle.setTextColor(activity.getResources().getColor(R.color.notification_unread));
            notificationHolder.mContent.setTextColor(activity.getResources().getColor(R.color.notification_unread));
            notificationHolder.mCreateAt.setTextColor(activity.getResources().getColor(R.color.notification_unread_date));
        }

        // The click listener captures the bound position i; setOnClick must have supplied a
        // listener before the first tap.
        notificationHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnClick.onClick(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class NotificationHolder extends RecyclerView.ViewHolder{
        ImageView mIconNotification;
        TextView mTitle, mContent, mCreateAt;

        public NotificationHolder(@NonNull View itemView) {
            super(itemView);
            mIconNotification = itemView.findViewById(R.id.mIconNotification);
            mTitle = itemView.findViewById(R.id.mTitle);
            mContent = itemView.findViewById(R.id.mContent);
            mCreateAt = itemView.findViewById(R.id.mCreateAt);
        }

    }

    public interface IOnClick{
        void onClick(int position);
    }
    /**
     * Set only through setOnClick; the row click listener calls it directly.
     */
    private IOnClick iOnClick;

}
