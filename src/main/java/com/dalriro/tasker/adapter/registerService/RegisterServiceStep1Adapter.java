/*
 * Shows service items in a RecyclerView, each row with a name and a Glide-loaded image, and
 * reports the tapped position to the IOnclick listener set through registerOnclick. The taskerId
 * given at construction decides every row's look. A value of 0 leaves all rows enabled. Any other
 * value enables only the row whose model id matches it and greys out and disables the rest.
 * setData swaps in a new list and redraws every row.
 */
package com.dalriro.tasker.adapter.registerService;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.registerService.RegisterServiceStep1Model;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RegisterServiceStep1Adapter extends RecyclerView.Adapter {
    private List<RegisterServiceStep1Model> data;
    private Activity activity;
    private Integer taskerId;

    public RegisterServiceStep1Adapter(List<RegisterServiceStep1Model> data, Activity activity,int taskerId) {
        this.data = data;
        this.activity = activity;
        this.taskerId = taskerId;
    }

    public void setData(List<RegisterServiceStep1Model> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Must be set through registerOnclick before the user taps a row, because the click handler
     * calls it without a null check.
     */
    private IOnclick iOnclick;

    public void registerOnclick(IOnclick iOnclick) {
        this.iOnclick = iOnclick;
    }

    public interface IOnclick {
        void iOnclick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_register_service_step_1,
                parent, false);
        return new RegisterStep1Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RegisterStep1Holder registerStep1Holder = (RegisterStep1Holder) holder;
        registerStep1Holder.job.setText(data.get(position).getTasker());
        // The R.mipmap.ic_dalriro placeholder shows until the image from getImage() has loaded.
        Glide.with(activity).load(data.get(position).getImage()).
                apply(new RequestOptions().placeholder(R.mipmap.ic_dalriro)).into(registerStep1Holder.image);
        // The listener is attached before the state block below because setOnClickListener makes
        // the view clickable again; the later setClickable(false) in the else branch is what stops
        // disabled rows from reacting.
        registerStep1Holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnclick.iOnclick(position);
            }
        });
        // Every branch sets the tint, text colour and clickability, since RecyclerView reuses
        // holders and a row left grey from an earlier bind would otherwise keep that look.
        if(taskerId==0){
            // A colour of 0 is fully transparent, so the tint leaves the loaded image unchanged.
            registerStep1Holder.image.setColorFilter(0);
            registerStep1Holder.itemView.setClickable(true);
            registerStep1Holder.job.
                    setTextColor(activity
                            .getResources().getColor(R.color.colorStartGradient));
        } else if(data.get(position).getId() == taskerId) {
            registerStep1Holder.job.
                    setTextColor(activity
                            .getResources().getColor(R.color.colorStartGradient));
            registerStep1Holder.image.setColorFilter(0);
            registerStep1Holder.itemView.setClickable(true);
        } else {
            registerStep1Holder.image.setColorFilter(activity
                    .getResources().getColor(R.color.disable_checkbox));
            registerStep1Holder.job.
                    setTextColor(activity
                            .getResources().getColor(R.color.disable_checkbox));
            registerStep1Holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class RegisterStep1Holder extends RecyclerView.ViewHolder {
        CircleImageView image;
        TextView job;

        public RegisterStep1Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mImage);
            job = itemView.findViewById(R.id.mJob);
        }
    }
}
