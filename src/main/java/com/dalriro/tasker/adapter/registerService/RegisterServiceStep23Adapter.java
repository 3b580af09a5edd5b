/*
 * Lists named options as checkboxes whose checked state lives in the model list as 1 or 0, so the
 * caller reads the user's choices back through getData. A tap writes the new state into the model
 * and rebinds that row. In read-only mode rows cannot be tapped, and unchecked ones are drawn in
 * the disabled colour.
 */
package com.dalriro.tasker.adapter.registerService;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.registerService.RegisterServiceStep2Model;

import java.util.List;

public class RegisterServiceStep23Adapter<T extends RegisterServiceStep2Model>
        extends RecyclerView.Adapter {
    private List<T> data;
    private Activity activity;
    private Boolean readOnly;

    public RegisterServiceStep23Adapter(Activity activity, List<T> data, boolean readOnly) {
        this.activity = activity;
        this.data = data;
        this.readOnly = readOnly;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_register_service_step2,
                parent, false);
        return new RegisterStep2Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RegisterStep2Holder registerStep2Holder = (RegisterStep2Holder) holder;
        // The checked state is set before the read-only block because that block reads isChecked
        // to pick the text colour.
        registerStep2Holder.mCheck
                .setChecked(data.get(position).getChecked() == 1);
        registerStep2Holder.mCheck.setText(data.get(position).getName());
        registerStep2Holder.mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // holds the new state that is copied into the model.
                if (registerStep2Holder.mCheck.isChecked()) {
                    data.get(position).setChecked(1);
                    notifyItemChanged(position);
                } else {
                    data.get(position).setChecked(0);
                    notifyItemChanged(position);
                }
            }
        });
        // setClickable(false) must come after setOnClickListener, which would otherwise leave the
        // box tappable.
        if (readOnly) {
            registerStep2Holder.mCheck.setTextColor(activity.getResources().getColor(R.color.disable_checkbox));
            registerStep2Holder.mCheck.setClickable(false);
            if (registerStep2Holder.mCheck.isChecked())
                registerStep2Holder.mCheck
                        .setTextColor(activity.getResources().getColor(R.color.checkbox));
        } else {
            registerStep2Holder.mCheck
                    .setTextColor(activity.getResources().getColor(R.color.checkbox));
            registerStep2Holder.mCheck.setClickable(true);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the same list the adapter edits, not a copy, so its checked values reflect every tap
     * so far.
     */
    public List<T> getData() {
        return data;
    }

    class RegisterStep2Holder extends RecyclerView.ViewHolder {
        CheckBox mCheck;

        public RegisterStep2Holder(View itemView) {
            super(itemView);
            mCheck = itemView.findViewById(R.id.mCheck);
        }
    }
}
