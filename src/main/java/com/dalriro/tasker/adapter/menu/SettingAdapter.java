/*
 * Shows a list of strings in item_setting rows on top of BaseListViewAdapter, using a plain
 * SettingHolder to cache each row's mDetails TextView.
 */
package com.dalriro.tasker.adapter.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.base.BaseListViewAdapter;

import java.util.List;

public class SettingAdapter extends BaseListViewAdapter {

    public SettingAdapter(Activity mActivity, List<String> mList) {
        super(mActivity, mList);
        this.data = mList;
    }

    private List<String> data;

    @Override
    protected Object setViewHolder(View v, ViewGroup parent) {

        SettingHolder holder=new SettingHolder();
        holder.mDetails = v.findViewById(R.id.mDetails);
        return holder;
    }

    @Override
    protected void setValueViewHolder(Object ob, int position) {

        // The object passed in must be a SettingHolder built by setViewHolder, or the cast fails;
        // the text comes from data, the same list given to the superclass.
        SettingHolder holder=(SettingHolder) ob;
        holder.mDetails.setText(data.get(position));

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_setting;
    }

    class SettingHolder{
        TextView mDetails;
    }
}
