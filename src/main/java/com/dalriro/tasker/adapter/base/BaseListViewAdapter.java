/*
 * Base for ListView adapters over a list of any type, with view-holder recycling. Count and items
 * come straight from the given list. getView inflates the subclass's layout only for a new row and
 * asks the subclass to build a holder for it. It then always hands the holder and the position to
 * setValueViewHolder.
 */
package com.dalriro.tasker.adapter.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListViewAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<?> mList;

    public BaseListViewAdapter(Activity mActivity, List<?> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        // A recycled row keeps its holder in the tag.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(getLayoutRes(), parent, false);
            holder = setViewHolder(convertView, parent);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        setValueViewHolder(holder, position);
        return convertView;
    }

    protected abstract Object setViewHolder(View v, ViewGroup parent);

    protected abstract void setValueViewHolder(Object ob, int position);

    protected abstract int getLayoutRes();
}
