/*
 * Binds five ChangePass_Fragment fields by id and wires the save button to savePass. unbind clears
 * those fields, removes the click listener, and then lets the superclass clear its own bindings.
 * findRequiredView and findRequiredViewAsType fail when an id is missing or has the wrong type,
 * naming the field or method in the error.
 */
package com.dalriro.tasker.ui.menu.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class ChangePass_Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChangePass_Fragment target;

  /**
   * The button is kept so that unbind can detach its listener later.
   */
  private View btnSavePassView;

  public ChangePass_Fragment_ViewBinding(final ChangePass_Fragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCurrentPass = Utils.findRequiredViewAsType(source, R.id.mCurrentPass, "field 'mCurrentPass'", EditText.class);
    target.mNewPass = Utils.findRequiredViewAsType(source, R.id.mNewPass, "field 'mNewPass'", EditText.class);
    target.mConfirmPass = Utils.findRequiredViewAsType(source, R.id.mConfirmPass, "field 'mConfirmPass'", EditText.class);
    target.mLLCurrentPass = Utils.findRequiredViewAsType(source, R.id.mLLCurrentPass, "field 'mLLCurrentPass'", LinearLayout.class);
    target.viewChangePass = Utils.findRequiredViewAsType(source, R.id.viewChangePass, "field 'viewChangePass'", RelativeLayout.class);
    // The quoted text names the bound method in the error raised if the button is missing.
    view = Utils.findRequiredView(source, R.id.btnSavePass, "method 'savePass'");
    btnSavePassView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one already handled, so
    // a quick double tap starts one save rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePass();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePass_Fragment target = this.target;
    // A second unbind throws, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mCurrentPass = null;
        target.mNewPass = null;
        target.mConfirmPass = null;
        target.mLLCurrentPass = null;
        target.viewChangePass = null;

    // Detaching the listener stops a late click from calling savePass on a fragment whose fields
    // are already null.
    btnSavePassView.setOnClickListener(null);
    btnSavePassView = null;

    super.unbind();
  }
}
