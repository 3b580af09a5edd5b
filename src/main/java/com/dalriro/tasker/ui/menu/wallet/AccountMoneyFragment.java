/*
 * Shows a bank-account form that either displays an existing account read-only or collects a new
 * one and sends it to the server. newInstance stores an optional BankPull before the view exists.
 * initView then either fills the name, number and branch fields and hides Save, or leaves them
 * editable and makes the branch field launch AddressBankActivity for a result. The chosen bank,
 * city and branch come back through onActivityResult into bankModel. onSave checks the three
 * fields, builds a BankPush from bankModel plus the typed number and name, posts it, and closes
 * the screen when the status is 1.
 */
package com.dalriro.tasker.ui.menu.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.ResponseModel;
import com.dalriro.tasker.model.menu.addressbank.BankModel;
import com.dalriro.tasker.model.menu.addressbank.BankPull;
import com.dalriro.tasker.model.menu.addressbank.BankPush;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.menu.wallet.addressbank.AddressBankActivity;
import com.jaeger.library.StatusBarUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Thêm tài khoản
 */
@SuppressWarnings("FieldCanBeLocal")
public class AccountMoneyFragment extends BaseFragment {


  @BindView(R.id.mNameBank)
  EditText mNameBank;
  @BindView(R.id.mNumberBank)
  EditText mNumberBank;
  @BindView(R.id.viewAccountMoney)
  LinearLayout viewAccountMoney;
  @BindView(R.id.mAddressBank)
  EditText mAddressBank;
  @BindView(R.id.btnSaveAccountMoney)
  Button btnSaveAccountMoney;
  /**
   * Starts as an empty BankModel and is replaced by what AddressBankActivity returns. onSave reads
   * bank, city and branch from it, so until a pick is made those values come from the empty model.
   */
  BankModel bankModel = new BankModel();
  /** Null until newInstance hands in an account: the form then takes a new one. */
  BankPull bankPull;

  /**
   * Used both as the request code and as the expected result code, so the picker must finish with
   * this same value for its result to be accepted.
   */
  public static final int CODE_BANK = 8888;


  @Override
  protected void initView(View view) {

    setLeftImage(R.drawable.ic_back_left);
    setTitle(getString(R.string.wallet));
    StatusBarUtil.setDarkMode(getBaseActivity());

    if (bankPull != null) {
      mNameBank.setText(bankPull.getOwnerName());
      mNumberBank.setText(bankPull.getBankAccountNumber());
      mAddressBank.setText(bankPull.getBankBranch());
      // Only the name and number fields are made non-focusable. In this mode the branch field gets
      // no click listener, so tapping it cannot open the picker.
      mNameBank.setFocusable(false);
      mNumberBank.setFocusable(false);
      btnSaveAccountMoney.setVisibility(View.GONE);

    } else {
      mNameBank.setFocusable(true);
      mNumberBank.setFocusable(true);
      btnSaveAccountMoney.setVisibility(View.VISIBLE);
      // Runs only in the editable mode; after it, touching anything other than an EditText hides
      // the soft keyboard.
      setupUI(viewAccountMoney);




      mAddressBank.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(getBaseActivity(), AddressBankActivity.class);

          startActivityForResult(intent, CODE_BANK);
        }
      });

    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The extra is read as a BankModel under the key "NameBank". Only its branch is shown, while
    // bank and city stay in bankModel for onSave.
    if (requestCode == CODE_BANK && resultCode == CODE_BANK) {
      bankModel = (BankModel) data.getSerializableExtra("NameBank");
      mAddressBank.setText(bankModel.getChiNhanh());

    }
  }


  /**
   * Walks the view tree depth-first from the given view. Every non-EditText view, containers
   * included, gets a touch listener, while each EditText is left alone so it can still take input.
   */
  public void setupUI(View view) {

    // Set up touch listener for non-text box views to hide keyboard.
    if (!(view instanceof EditText)) {
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          hideSoftKeyboard(getBaseActivity());
          // Returning false leaves the touch unconsumed, so the view's own click and scroll
          // handling still runs.
          return false;
        }
      });
    }

    //If a layout container, iterate over children and seed recursion.
    if (view instanceof ViewGroup) {

      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View innerView = ((ViewGroup) view).getChildAt(i);
        setupUI(innerView);
      }
    }

  }

  public static void hideSoftKeyboard(Activity activity) {
    InputMethodManager inputMethodManager =
      (InputMethodManager) activity.getSystemService(
        Activity.INPUT_METHOD_SERVICE);
    View focusedView = activity.getCurrentFocus();
    // With no focused view there is no window token to hide the keyboard against, so nothing
    // happens.
    if (focusedView != null) {
      inputMethodManager.hideSoftInputFromWindow(
        focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @OnClick(R.id.btnSaveAccountMoney)
  public void onSave() {
    // The checks run in the order branch, number, name; the first empty field shows its toast and
    // stops the save.
    if (mAddressBank.getText().toString().isEmpty() || mAddressBank.getText() == null) {
      Toast.makeText(getBaseActivity(), R.string.bank_empty, Toast.LENGTH_SHORT).show();
      return;
    }

    if (mNumberBank.getText().toString().isEmpty()) {
      Toast.makeText(getBaseActivity(), R.string.account_number_empty, Toast.LENGTH_SHORT).show();
      return;
    }
    if (mNameBank.getText().toString().isEmpty()) {
      Toast.makeText(getBaseActivity(), R.string.account_name_empty, Toast.LENGTH_SHORT).show();
      return;
    }
    BankPush bankPush = new BankPush();
    // Bank, city and branch come from the picker's result rather than the text fields; only the
    // account number and owner name are read from the form.
    bankPush.setBank(bankModel.getNganHang());
    bankPush.setCity(bankModel.getTinhThanh());
    bankPush.setBank_branch(bankModel.getChiNhanh());
    bankPush.setBank_account_number(mNumberBank.getText().toString());
    bankPush.setOwner_name(mNameBank.getText().toString());

    AppDalriRo.getInstance().getApiManager().add_bank_account(bankPush).enqueue(new MyRetrofitCallback<ResponseModel<BankPull>>() {
      @Override
      public void onMySuccess(String message, Call<ResponseModel<BankPull>> call, Response<ResponseModel<BankPull>> response) {
        // A status of 1 closes the screen through the activity's back handling. Any other status
        // keeps the form open and shows only the server's message.
        if (response.body().getStatus() == 1) {
          Toast.makeText(getBaseActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
          getBaseActivity().onBackPressed();
        } else {

          Toast.makeText(getBaseActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onMyFailure(Call<ResponseModel<BankPull>> call, Throwable t) {
        if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
          Toast.makeText(getBaseActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
        }
      }
    });


  }


  /**
   * Pass null for an empty, editable form, or an existing account to show it read-only. The value
   * is held on the instance rather than in the fragment arguments.
   */
  public static AccountMoneyFragment newInstance(BankPull data) {
    AccountMoneyFragment instance = new AccountMoneyFragment();
    instance.setData(data);
    return instance;

  }

  private void setData(BankPull data) {
    this.bankPull = data;

  }

  @Override
  protected int getLayoutId() {
    return R.layout.account_money_fragment;
  }
}
