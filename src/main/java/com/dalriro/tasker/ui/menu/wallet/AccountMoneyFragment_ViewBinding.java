/*
 * Connects AccountMoneyFragment to its layout. The constructor fills the fragment's three EditText
 * fields, its container layout and its Save button, and routes debounced taps on that button to
 * onSave. unbind nulls all five fields, removes the button listener through the reference it kept
 * here, and then unbinds the base binding.
 */
package com.dalriro.tasker.ui.menu.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class AccountMoneyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AccountMoneyFragment target;

  private View btnSaveAccountMoneyView;

  public AccountMoneyFragment_ViewBinding(final AccountMoneyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mNameBank = Utils.findRequiredViewAsType(source, R.id.mNameBank, "field 'mNameBank'", EditText.class);
    target.mNumberBank = Utils.findRequiredViewAsType(source, R.id.mNumberBank, "field 'mNumberBank'", EditText.class);
    target.viewAccountMoney = Utils.findRequiredViewAsType(source, R.id.viewAccountMoney, "field 'viewAccountMoney'", LinearLayout.class);
    target.mAddressBank = Utils.findRequiredViewAsType(source, R.id.mAddressBank, "field 'mAddressBank'", EditText.class);
    // The Save view is looked up once and used twice: it is cast to Button for the fragment's
    // field, and kept as a plain View here for the listener. castView throws if the view is not a
    // Button.
    View view = Utils.findRequiredView(source, R.id.btnSaveAccountMoney, "field 'btnSaveAccountMoney' and method 'onSave'");
    target.btnSaveAccountMoney = Utils.castView(view, R.id.btnSaveAccountMoney, "field 'btnSaveAccountMoney'", Button.class);
    btnSaveAccountMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    AccountMoneyFragment target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameBank = null;
    target.mNumberBank = null;
    target.viewAccountMoney = null;
    target.mAddressBank = null;
    target.btnSaveAccountMoney = null;

    btnSaveAccountMoneyView.setOnClickListener(null);
    btnSaveAccountMoneyView = null;

    super.unbind();
  }
}
