/*
 * Connects RegisterFragment's view fields and click handlers to its inflated layout, after the
 * parent binding has handled the shared header. Each required view is found by id and cast to its
 * field's type. The register and back-to-login views get listeners that forward to onRegister and
 * mBackLogin. unbind undoes all of this, then calls the parent's unbind, and it works only once.
 */
package com.dalriro.tasker.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RegisterFragment target;

  private View btnRegisterView;

  private View mBackLoginView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    // The parent binds the optional header views and their listeners before any form field is
    // touched.
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is missing from the layout or the view has a different
    // type. The quoted text names the field in that error.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", CircleImageView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.mEmail, "field 'mEmail'", EditText.class);
    target.mFullName = Utils.findRequiredViewAsType(source, R.id.mFullName, "field 'mFullName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    target.mConfirmPass = Utils.findRequiredViewAsType(source, R.id.mConfirmPass, "field 'mConfirmPass'", EditText.class);
    target.mCodeIntroduce = Utils.findRequiredViewAsType(source, R.id.mCodeIntroduce, "field 'mCodeIntroduce'", EditText.class);
    // The button backs both a field and a handler. It is found once as a plain View, cast for the
    // field, and kept so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onRegister'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has handled, so a
    // fast double tap is less likely to start onRegister twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    // mBackLogin has no field; this view is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.mBackLogin, "method 'mBackLogin'");
    mBackLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mBackLogin();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // The first unbind clears target, so a second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mEmail = null;
    target.mFullName = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mConfirmPass = null;
    target.mCodeIntroduce = null;
    target.btnRegister = null;

    // Both listeners capture the fragment, so they are removed and the views stop referring back
    // to it.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    mBackLoginView.setOnClickListener(null);
    mBackLoginView = null;

    // The parent runs last and clears the header fields and their listeners.
    super.unbind();
  }
}
