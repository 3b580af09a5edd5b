/*
 * Shows province names in a list and narrows them by substring search. datas is what is displayed;
 * on the first filter pass its reference is saved in orig, and every later pass searches orig and
 * replaces datas with the matches, so clearing the search can bring back the full list. A null
 * constraint restores orig.
 */
package com.dalriro.tasker.adapter.menu.addressbank;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.menu.addressbank.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class AddressBank3Adapter<T> extends BaseAdapter {
    Activity activity;
    List<ProvinceModel> datas;
    /**
     * The unfiltered list captured at the first filter pass; it is null before any filtering.
     */
    List<ProvinceModel> orig;

    public AddressBank3Adapter(List<ProvinceModel> datas, Activity activity) {
        this.datas = datas;
        this.activity = activity;
    }

    public Filter getFilter() {
        // Each call returns a fresh Filter, yet all of them read and write the same datas and orig
        // fields.
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Called on the UI thread, so datas changes only there. A null constraint hands
                // back orig, so the cast requires the list passed to the constructor to be an
                // ArrayList.
                datas = (ArrayList<ProvinceModel>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<ProvinceModel> FilteredArrList = new ArrayList<>();

                // Filtering happens on a worker thread; orig is set only on the first pass.
                if (orig == null){
                    orig = datas;
                }

                if (constraint != null) {

                    if (orig != null && orig.size() > 0) {
                        for (ProvinceModel g : orig) {
                            // Only the province name is lowercased, so "ha" matches a name like
                            // "XHaY"; an empty constraint keeps every province.
                            if (g.getTenTinhThanh().toLowerCase().contains(constraint.toString()) )
                                FilteredArrList.add(g);
                        }
                    }
                    results.values = FilteredArrList;
                } else {
                    // No constraint clears the search: every item is shown again.
                    results.values = orig;
                }
                return results;
            }
        };
        return filter;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position within the currently displayed, possibly filtered, list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Reuses the recycled row and its tagged holder when available, inflating only when the
        // view is null.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_address_bank, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName =  view.findViewById(R.id.tvNameAddressBank);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ProvinceModel model = datas.get(i);
        viewHolder.tvName.setText(model.getTenTinhThanh());

        return view;
    }

    public static class ViewHolder{
        TextView  tvName;
    }
}
