/*
 * Shows a list of image models in a RecyclerView, styling each row by the model's type. Type 1
 * shows a drawable looked up by name and, when tapped, passes the list to the clickImage callback.
 * Type 2 shows an image with no delete icon. Any other type shows an image with a delete icon that
 * removes that entry from the list. The callback must be set through setClickImage before a type-1
 * image is tapped.
 */
package com.dalriro.tasker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.R;
import com.dalriro.tasker.model.ImgDetailAccModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterImageDetailAccount extends RecyclerView.Adapter {
    /**
     * Stored by reference, not copied, so deletions made here change the caller's list, and
     * getData returns the same object.
     */
    List<ImgDetailAccModel> list;
    Activity activity;
    private clickImage clickImage;
    /**
     * These constants equal the model type values 1, 2 and 3; getItemViewType maps any type other
     * than 1 or 2 to IMG_UPDATE.
     */
    final int IMG_DETAIL = 1;
    final int IMG_CHANGE = 2;
    final int IMG_UPDATE = 3;

    public AdapterImageDetailAccount(List<ImgDetailAccModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        notifyDataSetChanged();
    }

    public void setClickImage(AdapterImageDetailAccount.clickImage clickImage) {
        this.clickImage = clickImage;
    }

    public List<ImgDetailAccModel> getData() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = null;

        // All three view types inflate the same layout into the same holder, and only the binding
        // differs; getItemViewType yields nothing but these three values.
        switch (viewType) {
            case IMG_DETAIL:
                view = inflater.inflate(R.layout.row_image_detail_account, parent, false);
                return new ImageHolder(view);
            case IMG_CHANGE:
                view = inflater.inflate(R.layout.row_image_detail_account, parent, false);
                return new ImageHolder(view);
            case IMG_UPDATE:
                view = inflater.inflate(R.layout.row_image_detail_account, parent, false);
                return new ImageHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (AdapterImageDetailAccount.ImageHolder) holder;
        // Branches on the model's own type rather than the view type, so for a type other than 1,
        // 2 or 3 no case runs and the holder keeps the image and visibility from its previous
        // binding.
        switch (list.get(position).getType()) {
            case IMG_DETAIL:
                imageHolder.icDelete.setVisibility(View.GONE);
                // Here getImg is used as a drawable resource name; getIdentifier returns 0 when no
                // drawable has that name.
                int imageResId = activity.getResources().
                        getIdentifier(list.get(position).getImg(), "drawable",
                                activity.getPackageName());
                Glide.with(activity).load(imageResId).into(imageHolder.row_image);
                imageHolder.row_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback fires only while the list has at most 10 entries, counting
                        // this tile: with 10 entries clickImage is called, while with 11 a "full"
                        // toast appears instead.
                        if (list.size() < 11) {
                            clickImage.clickImage(list);
                        } else {
                            Toast.makeText(activity, R.string.full_image, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case IMG_CHANGE:
                imageHolder.icDelete.setVisibility(View.GONE);
                // The image string is passed straight to Glide as its load source instead of being
                // resolved as a drawable name.
                Glide.with(activity).load(list.get(position).getImg()).into(imageHolder.row_image);
                break;
            case IMG_UPDATE:
                Glide.with(activity).load(list.get(position).getImg()).into(imageHolder.row_image);
                imageHolder.icDelete.setVisibility(View.VISIBLE);
                imageHolder.icDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is the value captured when this row was last bound.
                        list.remove(position);

                        // With one entry left the whole list is redrawn. Otherwise only the
                        // removed row is animated out, and rows from position onward are rebound
                        // so their captured positions are refreshed; removing index 2 of 5 leaves
                        // 4 entries and rebinds from index 2.
                        if (list.size() == 1) {
                            notifyDataSetChanged();
                        } else {
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, list.size());
                        }
                    }
                });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (list.get(position).getType() == 1) {
            return IMG_DETAIL;
        } else if (list.get(position).getType() == 2) {
            return IMG_CHANGE;
        } else {
            return IMG_UPDATE;
        }
    }

    /**
     * Looks up the image and delete views once per inflated row so that binding does not search
     * the layout again.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView row_image;
        ImageView icDelete;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            row_image = itemView.findViewById(R.id.row_image);
            icDelete = itemView.findViewById(R.id.icDelete);
        }
    }

    public interface clickImage {
        void clickImage(List<ImgDetailAccModel> list);

        void clickDelete(int position);


    }
}
