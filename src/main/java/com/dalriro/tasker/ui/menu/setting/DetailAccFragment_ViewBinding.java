package com.dalriro.tasker.ui.menu.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Connects DetailAccFragment's annotated fields and click methods to the views of a given layout,
 * and disconnects them again. The constructor looks up each view by id, stores it in the matching
 * fragment field, and adds a DebouncingOnClickListener for the avatar, save and review-profile
 * views that calls onChangeAvatar, saveAcc or onReviewProfile. The three clickable views are kept
 * here so unbind can remove their listeners, after clearing the fragment's fields and before
 * handing off to the base binding.
 */
public class DetailAccFragment_ViewBinding extends BaseFragment_ViewBinding {
    private DetailAccFragment target;

    private View mAvatarView;
    private View saveAccView;
    private View reviewProfileView;

    /**
     * The description strings name the field or method each view serves. The avatar view serves
     * both a field and a click method, so it is looked up once and then cast.
     */
    public DetailAccFragment_ViewBinding(final DetailAccFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", EditText.class);
        target.mGender = Utils.findRequiredViewAsType(source, R.id.mGender, "field 'mGender'", Spinner.class);
        target.mBirth = Utils.findRequiredViewAsType(source, R.id.mBirth, "field 'mBirth'", EditText.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", EditText.class);
        target.mLabelEmail = Utils.findRequiredViewAsType(source, R.id.mLabelEmail, "field 'mLabelEmail'", TextView.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.mEmail, "field 'mEmail'", EditText.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", EditText.class);
        target.mNameAvatar = Utils.findRequiredViewAsType(source, R.id.mNameAvatar, "field 'mNameAvatar'", TextView.class);
        target.view_detail_acc_fragment = Utils.findRequiredViewAsType(source, R.id.view_detail_acc_fragment, "field 'view_detail_acc_fragment'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mAvatar, "field 'mAvatar' and method 'onChangeAvatar'");
        target.mAvatar = Utils.castView(view, R.id.mAvatar, "field 'mAvatar'", CircleImageView.class);
        mAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onChangeAvatar();
            }
        });
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rvImage, "field 'rvImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnSaveAcc, "method 'saveAcc'");
        saveAccView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.saveAcc();
            }
        });
        view = Utils.findRequiredView(source, R.id.mReviewProfile, "method 'onReviewProfile'");
        reviewProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onReviewProfile();
            }
        });
    }

    @Override
    public void unbind() {
        DetailAccFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mGender = null;
        target.mBirth = null;
        target.mPhone = null;
        target.mLabelEmail = null;
        target.mEmail = null;
        target.mAddress = null;
        target.mNameAvatar = null;
        target.view_detail_acc_fragment = null;
        target.mAvatar = null;
        target.rvImage = null;

        // Removing the listeners stops these views from calling into the fragment once it is
        // unbound.
        mAvatarView.setOnClickListener(null);
        mAvatarView = null;
        saveAccView.setOnClickListener(null);
        saveAccView = null;
        reviewProfileView.setOnClickListener(null);
        reviewProfileView = null;

        // The base binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
