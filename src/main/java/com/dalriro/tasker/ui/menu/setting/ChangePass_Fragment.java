/*
 * Lets the user change their password. reloadData fetches the tasker's details, hides the
 * current-password row when the account has no password, and records that flag in isPassNull.
 * savePass checks the fields in a fixed order and stops with a toast at the first failure. When
 * every check passes, it posts the current and new password behind a waiting dialog and goes back
 * on success. setupUI walks the view tree so that touching anything but a text box hides the
 * keyboard.
 */
package com.dalriro.tasker.ui.menu.setting;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.utils.Utils;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePass_Fragment extends BaseFragment {
    @BindView(R.id.mCurrentPass)
    EditText mCurrentPass;
    @BindView(R.id.mNewPass)
    EditText mNewPass;
    @BindView(R.id.mConfirmPass)
    EditText mConfirmPass;
    @BindView(R.id.mLLCurrentPass)
    LinearLayout mLLCurrentPass;
    /**
     * Stays null until reloadData succeeds; savePass treats null the same as false, so the current
     * password is required until then.
     */
    private Boolean isPassNull;
    @BindView(R.id.viewChangePass)
    RelativeLayout viewChangePass;
    private ApiManager apiManager;


    @Override
    protected int getLayoutId() {
        return R.layout.change_pass_fragment;
    }


    @Override
    protected void initView(View view) {
        StatusBarUtil.setDarkMode(getBaseActivity());
        setLeftImage(R.drawable.ic_back_left);
        setTitle(getString(R.string.change_pass));
        // Kept so savePass can reuse the same ApiManager.
        apiManager = AppDalriRo.getInstance().getApiManager();

        // Runs once on the root, so views added to the tree later get no keyboard-hiding listener.
        setupUI(viewChangePass);
    }

    @Override
    protected void reloadData() {
        AppDalriRo.getInstance().getApiManager().getDetailTasker().enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                ResponseUserModel responseUserModel = response.body();
                if (responseUserModel.getData().getPasswordIsNull()) {
                    mLLCurrentPass.setVisibility(View.GONE);
                } else {
                    mLLCurrentPass.setVisibility(View.VISIBLE);
                }
                isPassNull = responseUserModel.getData().getPasswordIsNull();
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                // A failure whose message equals DISCONNECT_NETWORK shows no toast here; any other
                // failure shows its message.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // check pass empty
    @OnClick(R.id.btnSavePass)
    public void savePass() {
        // Boolean.TRUE.equals avoids unboxing a null flag: with null or false, an empty current
        // password stops the save.
        if (!Boolean.TRUE.equals(isPassNull)) {
            if (mCurrentPass.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), R.string.current_pass_empty, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (mNewPass.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.new_pass_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Length counts chars, so "12345" is rejected and "123456" passes. The empty check runs
        // first so that an empty field gets its own message.
        if (mNewPass.getText().toString().length() < 6) {
            Toast.makeText(getContext(), getString(R.string.correct_pass), Toast.LENGTH_SHORT).show();
            return;
        }

        if (mConfirmPass.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.confirm_pass_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // The comparison is exact and case-sensitive, and it runs only after both fields are known
        // to be non-empty.
        if (!mNewPass.getText().toString().equals(mConfirmPass.getText().toString())) {
            Toast.makeText(getContext(), R.string.correct_confirm_pass, Toast.LENGTH_SHORT).show();
            return;
        }

        //send data change pass
        Map<String, Object> params = new HashMap<>();
        // current_password is always sent, even when its row is hidden; it then carries whatever
        // that hidden field holds.
        params.put("current_password", mCurrentPass.getText().toString());
        params.put("new_password", mNewPass.getText().toString());

        // The dialog is shown before the request starts and dismissed in both callbacks, so it
        // never outlives the call.
        final Dialog dialogLoad = Utils.getDialogWaiting(getContext());
        dialogLoad.setContentView(R.layout.dialog_waiting);
        dialogLoad.show();

        apiManager.changePassword(params).enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                dialogLoad.dismiss();
                Toast.makeText(getActivity(), R.string.change_pass_complete, Toast.LENGTH_SHORT).show();
                // After a successful change, the screen closes through the activity's back
                // handling.
                getActivity().onBackPressed();
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                dialogLoad.dismiss();
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // hide keyboard
    public static void hideSoftKeyboard(Activity activity) {
        // Static helper; if no view has focus, nothing is hidden.
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setupUI(View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getBaseActivity());
                    // Returning false lets the touch carry on to the view's own handling, so
                    // buttons still receive their clicks.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recurses into each child; an EditText gets no listener of its own, but every
            // non-EditText view gets one, including containers at every depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

}
