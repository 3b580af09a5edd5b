/*
 * Binds LoginFragment's views and click handlers from a layout root in ButterKnife's style, and
 * clears them again in unbind. The account, password, login, forget and register views are
 * optional: a missing one leaves its field null and gets no listener. viewLogin and the Facebook
 * and Google buttons are required, so binding fails if the layout lacks them. Each click goes
 * through a DebouncingOnClickListener to the fragment's matching handler.
 */
package com.dalriro.tasker.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoginFragment target;

  /**
   * These view references are kept so unbind can remove the listeners set here. Each one stays
   * null when its view was absent.
   */
  private View mBtnLoginView;

  private View mForgetView;

  private View mRegisterView;

  private View mLoginFbView;

  private View mLoginGmailView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mAccount = Utils.findOptionalViewAsType(source, R.id.mAccount, "field 'mAccount'", EditText.class);
    target.mPassword = Utils.findOptionalViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    View view;
    // A missing view passes through castView as null, and the following check then skips the
    // listener.
    view = source.findViewById(R.id.mBtnLogin);
    target.mBtnLogin = Utils.castView(view, R.id.mBtnLogin, "field 'mBtnLogin'", Button.class);
    if (view != null) {
      mBtnLoginView = view;
      // DebouncingOnClickListener ignores repeated clicks in quick succession before calling the
      // fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLogin();
        }
      });
    }
    view = source.findViewById(R.id.mForget);
    target.mForget = Utils.castView(view, R.id.mForget, "field 'mForget'", TextView.class);
    if (view != null) {
      mForgetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPasswordForget();
        }
      });
    }
    view = source.findViewById(R.id.mRegister);
    target.mRegister = Utils.castView(view, R.id.mRegister, "field 'mRegister'", TextView.class);
    if (view != null) {
      mRegisterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRegister();
        }
      });
    }
    target.viewLogin = Utils.findRequiredViewAsType(source, R.id.viewLogin, "field 'viewLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLoginFB, "method 'onLoginFb'");
    mLoginFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginFb();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLoginGmail, "method 'onLoginGmail'");
    mLoginGmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginGmail();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because the target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mPassword = null;
    target.mBtnLogin = null;
    target.mForget = null;
    target.mRegister = null;
    target.viewLogin = null;

    if (mBtnLoginView != null) {
      mBtnLoginView.setOnClickListener(null);
      mBtnLoginView = null;
    }
    if (mForgetView != null) {
      mForgetView.setOnClickListener(null);
      mForgetView = null;
    }
    if (mRegisterView != null) {
      mRegisterView.setOnClickListener(null);
      mRegisterView = null;
    }
    // These two are cleared without a null check, because required binding always set them.
    mLoginFbView.setOnClickListener(null);
    mLoginFbView = null;
    mLoginGmailView.setOnClickListener(null);
    mLoginGmailView = null;

    // The base class unbinds last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
