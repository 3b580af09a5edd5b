/*
 * Fills ReviewProfileFragment's six view fields from its inflated layout with Butter Knife once
 * the base binding has run. unbind clears them in the same order and then calls the base unbind.
 */
package com.dalriro.tasker.ui.menu.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ReviewProfileFragment target;

    public ReviewProfileFragment_ViewBinding(ReviewProfileFragment target, View source) {
        super(target, source);

        this.target = target;

        // mAvatar must be a CircleImageView in the layout, not just any ImageView, or binding
        // throws.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", TextView.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.mEmail, "field 'mEmail'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReviewProfileFragment target = this.target;
        // Guards against a repeated unbind; target is nulled right after, so a second call trips
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.mName = null;
        target.mPhone = null;
        target.mEmail = null;
        target.mAddress = null;
        target.rvImage = null;

        super.unbind();
    }
}
