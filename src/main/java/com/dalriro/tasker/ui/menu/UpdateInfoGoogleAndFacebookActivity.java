/*
 * Lets a user signed in through Google or Facebook finish their account. initView fetches the
 * account details and shows the email row only when it is needed. onUpdate checks the form from
 * top to bottom, stops at the first failing field with a toast, and then sends the filled
 * FormModel. On success the token and name are saved, HomeActivity starts as it does after a
 * login, and this screen closes.
 */
package com.dalriro.tasker.ui.menu;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import com.dalriro.tasker.model.account.DataModel;
import com.dalriro.tasker.model.account.FormModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseActivity;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.dalriro.tasker.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Completes an account made by Google or Facebook sign-in: telephone and password, and the email
 * when the one on the account is not real.
 */
public class UpdateInfoGoogleAndFacebookActivity extends BaseActivity {
    @BindView(R.id.mLLEmail)
    LinearLayout mLLEmail;
    @BindView(R.id.mEmail)
    EditText mEmail;
    @BindView(R.id.mPhone)
    EditText mPhone;
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mConfirmPass)
    EditText mConfirmPass;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    private final String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z0-9._-]+";
    private Dialog dialogLoading;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void initView() {
        // Made once and reused for the update call; it is shown just before the request and
        // dismissed in both callbacks.
        dialogLoading = Utils.getDialogWaiting(this);
        dialogLoading.setContentView(R.layout.dialog_waiting);
        // The email row stays hidden unless the account says its email is not real.
        AppDalriRo.getInstance().getApiManager().getDetailTasker().enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                // Boolean.TRUE.equals also covers a null flag, so a missing value shows the row
                // just as false does.
                if (!Boolean.TRUE.equals(response.body().getData().getEmailIsReal())) {
                    mLLEmail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                // A lost connection fails without a toast; other failures show their message.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(UpdateInfoGoogleAndFacebookActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.btnUpdate)
    public void onUpdate() {
        FormModel model = new FormModel();
        // The same checks as RegisterFragment, in the same order.
        if (mLLEmail.getVisibility() == View.VISIBLE) {
            // The empty test uses the raw text and the pattern uses the trimmed text, so an input
            // of only spaces passes the first test and fails the pattern.
            if (mEmail.getText().toString().isEmpty()) {
                Toast.makeText(this, R.string.input_email, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mEmail.getText().toString().trim().matches(emailPattern)) {
                Toast.makeText(this, R.string.correct_email, Toast.LENGTH_SHORT).show();
                return;
            }
            // Set only when the row is visible; otherwise email stays null in the request.
            model.setEmail(mEmail.getText().toString().trim());
        }
        if (mPhone.getText().toString().isEmpty()) {
            Toast.makeText(this, R.string.input_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts the characters of the untrimmed text: 10 or 11 pass, so 0912345678 is accepted
        // and a 9-character number is not.
        if (mPhone.getText().toString().length() < 10 || mPhone.getText().toString().length() > 11) {
            Toast.makeText(this, R.string.correct_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPassword.getText().toString().isEmpty()) {
            Toast.makeText(this, R.string.input_pass, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPassword.getText().toString().length() < 6) {
            Toast.makeText(this, R.string.correct_pass, Toast.LENGTH_SHORT).show();
            return;
        }
        // Exact string match with nothing trimmed, so a stray trailing space in either box fails.
        if (!mConfirmPass.getText().toString().equals(mPassword.getText().toString())) {
            Toast.makeText(this, R.string.correct_confirm_pass, Toast.LENGTH_SHORT).show();
            return;
        }
        // Phone and password are sent untrimmed, exactly as they were checked.
        model.setTelephone(mPhone.getText().toString());
        model.setPassword(mPassword.getText().toString());
        dialogLoading.show();
        AppDalriRo.getInstance().getApiManager().additionUserData(model).enqueue(new MyRetrofitCallback<ResponseModel<DataModel>>() {
            @Override
            public void onMySuccess(String message, Call<ResponseModel<DataModel>> call, Response<ResponseModel<DataModel>> response) {
                dialogLoading.dismiss();
                ResponseModel<DataModel> result = response.body();
                // Goes on as LoginFragment.onSocialLogin does for an account with a password.
                if (result.getStatus() == 1) {
                    DataModel dataModel = result.getData();
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_SAVE_TOKEN, dataModel.getToken());
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_ACCOUNT_NAME, dataModel.getName());
                    Intent intent = new Intent(UpdateInfoGoogleAndFacebookActivity.this, HomeActivity.class);
                    intent.putExtra(Constant.KEY_INTENT_MOVE, "login");
                    // Any nonzero registedService value becomes true.
                    intent.putExtra("registedService", dataModel.getRegistedService() != 0);
                    startActivity(intent);
                    // Finishing keeps Back from returning to this form once the account is
                    // complete.
                    finish();
                }
            }

            @Override
            public void onMyFailure(Call<ResponseModel<DataModel>> call, Throwable t) {
                dialogLoading.dismiss();
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(UpdateInfoGoogleAndFacebookActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
