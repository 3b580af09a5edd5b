/*
 * Collects the details for a new account and checks them one at a time. If a check fails, it shows
 * a toast and sends nothing. Otherwise it posts the details to the register call of the shared API
 * manager. On success, the returned token and name are stored in shared preferences, HomeActivity
 * starts and the current activity finishes. A server rejection or a network error shows a toast
 * instead, and the form stays as filled.
 */
package com.dalriro.tasker.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.account.FormModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterFragment extends BaseFragment {
    @BindView(R.id.mAvatar)
    CircleImageView mAvatar;
    @BindView(R.id.mEmail)
    EditText mEmail;
    @BindView(R.id.mFullName)
    EditText mFullName;
    @BindView(R.id.mPhone)
    EditText mPhone;
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mConfirmPass)
    EditText mConfirmPass;
    @BindView(R.id.mCodeIntroduce)
    EditText mCodeIntroduce;
    @BindView(R.id.btnRegister)
    Button btnRegister;

    private final String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z0-9._-]+";

    @Override
    protected int getLayoutId() {
        return R.layout.register_fragment;
    }

    /**
     * Nothing is prepared here beyond the bound views, and every check waits until the button is
     * tapped.
     */
    @Override
    protected void initView(View rootView) {

    }

    /**
     * The checks run in this order: email present, email format, name, phone present, phone
     * length, password present, password length, then confirmation match. The first one that fails
     * ends the method.
     */
    @OnClick(R.id.btnRegister)
    public void onRegister() {
        //goi API de dang ki
        final FormModel model = new FormModel();

        // This emptiness test reads the raw text. A field holding only spaces passes here, then
        // fails the pattern test below, which runs on the trimmed text.
        if (mEmail.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), R.string.input_email, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mEmail.getText().toString().trim().matches(emailPattern)) {
            Toast.makeText(getActivity(), R.string.correct_email, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mFullName.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), R.string.input_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPhone.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.input_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only lengths 10 and 11 pass, counting every character typed, spaces included. For
        // example, 9 characters fail and so do 12.
        if (9 < mPhone.getText().toString().length() && mPhone.getText().toString().length() < 12) {
        } else {
            Toast.makeText(getBaseActivity(), R.string.correct_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPassword.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), R.string.input_pass, Toast.LENGTH_SHORT).show();
            return;
        }
        // The length counts raw characters, so five fail and six pass.
        if (mPassword.getText().toString().length() < 6) {
            Toast.makeText(getActivity(), R.string.correct_pass, Toast.LENGTH_SHORT).show();
            return;
        }
        // The two boxes are compared exactly, so a trailing space in only one of them counts as a
        // mismatch.
        if (!mConfirmPass.getText().toString().equals(mPassword.getText().toString())) {
            Toast.makeText(getActivity(), R.string.correct_confirm_pass, Toast.LENGTH_SHORT).show();
            return;
        }
        // Concatenating with "" turns each Editable into a String. The invite code is sent even
        // when blank, as an empty string. Only the email is trimmed.
        model.setName("" + mFullName.getText());
        model.setPassword("" + mPassword.getText());
        model.setEmail(mEmail.getText().toString().trim());
        model.setTelephone("" + mPhone.getText());
        model.setInvite("" + mCodeIntroduce.getText());
        // The request runs asynchronously, and its callbacks may arrive after the fragment has
        // left its activity. That is why each UI step below first checks getContext or
        // getActivity.
        AppDalriRo.getInstance().getApiManager().registerDalriRo(model).enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                ResponseUserModel model = response.body();
                // Only status 1 goes on. Any other status shows the server's message and leaves the
                // form as it is.
                if (model.getStatus() == 1) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), R.string.create_account, Toast.LENGTH_SHORT).show();
                    // Both values come from the response's data object. They are saved even when
                    // no context is left for the toast above.
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_SAVE_TOKEN, model.getData().getToken());
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_ACCOUNT_NAME, model.getData().getName());
                    // A screen left before the answer keeps the account and goes nowhere.
                    if (getActivity() == null) return;
                    Intent in = new Intent(getActivity(), HomeActivity.class);
                    // The extra "register" under the shared intent key tells HomeActivity how it
                    // was reached.
                    in.putExtra(Constant.KEY_INTENT_MOVE, "register");
                    startActivity(in);
                    // Finishing the activity takes the account screens out of the task, so back
                    // from home does not return to this form.
                    getActivity().finish();
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                // A failure whose message equals the disconnect constant shows nothing here. Any
                // other failure shows its own message, if a context remains.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Leaves the form through the activity's back handling, the same path that the header's left
     * button takes in BaseFragment.
     */
    @OnClick(R.id.mBackLogin)
    public void mBackLogin() {
        getBaseActivity().onBackPressed();
    }
}
