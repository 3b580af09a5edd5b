/*
 * Connects UpdateInfoGoogleAndFacebookActivity to its layout. The constructor finds each required
 * view by id, stores it in the activity's field and routes btnUpdate clicks to onUpdate. unbind
 * clears those fields and the click listener again.
 */
package com.dalriro.tasker.ui.menu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;

public class UpdateInfoGoogleAndFacebookActivity_ViewBinding implements Unbinder {
    private UpdateInfoGoogleAndFacebookActivity target;

    private View btnUpdateView;

    @UiThread
    public UpdateInfoGoogleAndFacebookActivity_ViewBinding(UpdateInfoGoogleAndFacebookActivity target) {
        // With only the activity given, lookups start from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateInfoGoogleAndFacebookActivity_ViewBinding(final UpdateInfoGoogleAndFacebookActivity target, View source) {
        this.target = target;

        target.mLLEmail = Utils.findRequiredViewAsType(source, R.id.mLLEmail, "field 'mLLEmail'", LinearLayout.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.mEmail, "field 'mEmail'", EditText.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
        target.mConfirmPass = Utils.findRequiredViewAsType(source, R.id.mConfirmPass, "field 'mConfirmPass'", EditText.class);
        // A required view missing from the layout makes the lookup throw, with the description
        // string naming the field and the method.
        View view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onUpdate'");
        target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        btnUpdateView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a quick double tap calls onUpdate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateInfoGoogleAndFacebookActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLEmail = null;
        target.mEmail = null;
        target.mPhone = null;
        target.mPassword = null;
        target.mConfirmPass = null;
        target.btnUpdate = null;

        // Removing the listener drops the view's hold on the activity through this binding.
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
    }
}
