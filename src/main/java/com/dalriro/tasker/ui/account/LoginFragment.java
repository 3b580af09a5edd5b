/*
 * Lets the user sign in by email and password, by Facebook or by Google, and offers registration
 * and password reset. Each sign-in path sends credentials to the backend through the app's
 * ApiManager and shows the shared waiting dialog while the call runs. On status 1 it saves the
 * token and account name to shared preferences before moving on. Email login goes to home, while
 * both social paths share onSocialLogin, which may instead send the user to fill in account info.
 * Facebook and Google results arrive through onActivityResult, so the clients set up in onCreate
 * must exist before those buttons are used.
 */
package com.dalriro.tasker.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.ResponseModel;
import com.dalriro.tasker.model.account.DataModel;
import com.dalriro.tasker.model.account.FormModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.base.FragmentController;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.UpdateInfoGoogleAndFacebookActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.dalriro.tasker.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LoginFragment extends BaseFragment {
    /**
     * These view fields are filled by ButterKnife's binding when the layout is bound. Some of them
     * may stay null if the layout lacks the view.
     */
    @BindView(R.id.mAccount)
    EditText mAccount;
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mBtnLogin)
    Button mBtnLogin;
    @BindView(R.id.mForget)
    TextView mForget;
    @BindView(R.id.mRegister)
    TextView mRegister;
    @BindView(R.id.viewLogin)
    LinearLayout viewLogin;

    /**
     * Created in onCreate. It receives Facebook results forwarded from onActivityResult and routes
     * them to the callback registered in initView.
     */
    private CallbackManager callbackManager;
    /**
     * A single waiting dialog shared by every network call here. It is created in initView, so the
     * click and result handlers rely on initView having run.
     */
    private Dialog dialogLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment;
    }


    /**
     * Request code sent with the Google sign-in intent. onActivityResult compares against it to
     * pick out Google results.
     */
    public static final int RC_SIGN_IN = 111;
    private GoogleSignInClient mGoogleSignInClient;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests an ID token and the email from Google. handleSignInResult sends the ID token to
        // the backend under the key access_token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("GOOGLE_CLIENT_ID_PLACEHOLDER.apps.googleusercontent.com")
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getBaseActivity(), gso);
        // login facebook
        FacebookSdk.sdkInitialize(AppDalriRo.getInstance().getApplicationContext());
        AppEventsLogger.activateApp(AppDalriRo.getInstance());
        // The Facebook SDK is initialised and app events activated before this manager is created
        // and later registered in initView.
        callbackManager = CallbackManager.Factory.create();

        // Logs a Base64 SHA digest of each signing certificate of the named package under the tag
        // "KeyHash:". A missing package or algorithm is swallowed, and setup continues.
        try {
            PackageInfo info = getBaseActivity().getPackageManager().getPackageInfo(
                    "com.dalriro.dalriro",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }


    }

    @Override
    protected void initView(View view) {
        dialogLoading = Utils.getDialogWaiting(getContext());
        dialogLoading.setContentView(R.layout.dialog_waiting);
        // On Facebook success, the access token string is posted to authenticationFacebook, and
        // the backend answer is handled by onSocialLogin.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        dialogLoading.show();
                        AppDalriRo.getInstance()
                                .getApiManager()
                                .authenticationFacebook(loginResult.getAccessToken().getToken())
                                .enqueue(new MyRetrofitCallback<ResponseModel<DataModel>>() {
                                    @Override
                                    public void onMySuccess(String message, Call<ResponseModel<DataModel>> call, Response<ResponseModel<DataModel>> response) {
                                        dialogLoading.dismiss();
                                        onSocialLogin(response);
                                    }

                                    @Override
                                    public void onMyFailure(Call<ResponseModel<DataModel>> call, Throwable t) {
                                        dialogLoading.dismiss();
                                        // A failure whose message equals
                                        // Constant.DISCONNECT_NETWORK gets no toast here. Every
                                        // other failure shows its message.
                                        if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                                            Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                    }

                    // Cancelling leaves the user on this screen with nothing shown.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // The "" + prefix turns a null message into the text "null" instead of
                        // passing null to the toast.
                        Toast.makeText(getContext(), "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // Called on the root layout so that touching anywhere outside a text field hides the
        // keyboard.
        setupUI(viewLogin);
    }

    @Optional
    @OnClick(R.id.mBtnLogin)
    public void onLogin() {
        // Each empty field shows its own toast and returns before any request is made. The check
        // does not trim, so text made only of spaces passes.
        if (mAccount.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.email_account_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPassword.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.input_pass, Toast.LENGTH_SHORT).show();
            return;
        }

        FormModel user = new FormModel();
        // Appending "" turns the Editable into a String.
        user.setEmail(mAccount.getText() + "");
        user.setPassword(mPassword.getText() + "");
        dialogLoading.show();
        AppDalriRo.getInstance().getApiManager().loginDalriRo(user).enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                ResponseUserModel result = response.body();
                dialogLoading.dismiss();
                // Only status 1 counts as success. Any other status just closes the dialog and
                // leaves the screen unchanged.
                if (result.getStatus() == 1) {
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_SAVE_TOKEN, result.getData().getToken());
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_ACCOUNT_NAME, result.getData().getName());
                    // A screen left before the answer keeps the login and goes nowhere.
                    if (getActivity() == null) return;
                    // go to home screen
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    // A value of 0 maps to false and every other value to true. Both branches set
                    // the same move extra.
                    if (result.getData().getRegistedService() == 0) {
                        intent.putExtra(Constant.KEY_INTENT_MOVE, "login");
                        intent.putExtra("registedService", false);
                    } else {
                        intent.putExtra(Constant.KEY_INTENT_MOVE, "login");
                        intent.putExtra("registedService", true);
                    }
                    startActivity(intent);
                    // Finishing the hosting activity keeps back from returning to login.
                    getActivity().finish();
                }
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                dialogLoading.dismiss();
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Optional
    @OnClick(R.id.mRegister)
    public void onRegister() {
        // The register screen replaces this fragment under the tag "register" and is put on the
        // back stack, so back returns to login.
        FragmentController.Option option = new FragmentController.Option.Builder()
                .setTag("register")
                .isTransactionReplace(true)
                .addBackStack(true)
                .useAnimation(true).getOption();
        getFragmentController().switchFragment(RegisterFragment.class, option);
    }


    @Optional
    @OnClick(R.id.mForget)
    public void onPasswordForget() {
        // Builds the reset dialog each time the link is tapped. Only the email is required; an
        // empty phone is sent as an empty string.
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_forget_pasword);
        Button mConfirm = dialog.findViewById(R.id.mConfirm);
        Button mCancel = dialog.findViewById(R.id.mCancel);

        EditText mEmail = dialog.findViewById(R.id.mEmail);
        EditText mPhone = dialog.findViewById(R.id.mPhone);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mEmail.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), R.string.input_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The input dialog closes before the request starts, and the shared waiting dialog
                // takes its place.
                dialog.dismiss();

                FormModel user = new FormModel();
                user.setEmail(mEmail.getText().toString());
                user.setTelephone(mPhone.getText().toString());
                dialogLoading.show();

                // The result dialog is prepared before the request so the success callback only
                // has to set its text and show it. It has a transparent background and no dimming
                // behind it.
                Dialog dialogSuccess = new Dialog(getActivity());
                dialogSuccess.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogSuccess.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogSuccess.setContentView(R.layout.dialog_register_service_success);
                dialogSuccess.setCancelable(true);
                TextView text = dialogSuccess.findViewById(R.id.mText);

                AppDalriRo.getInstance().getApiManager().resetPassword(user).enqueue(new MyRetrofitCallback<ResponseUserModel>() {
                    @Override
                    public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {

                        // Any success callback shows the email_verify text, without reading the
                        // response body.
                        dialogLoading.dismiss();
                        text.setText(R.string.email_verify);
                        dialogSuccess.show();

                    }

                    @Override
                    public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                        // Unlike the other failure handlers, this one toasts every failure,
                        // including network loss.
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        dialogLoading.dismiss();

                    }
                });


            }
        });

        dialog.show();
    }

    @OnClick(R.id.mLoginFB)
    public void onLoginFb() {
        // Only public_profile is requested. The result comes back through this fragment's
        // onActivityResult into callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to Facebook's callbackManager first, and only results carrying
        // RC_SIGN_IN are also read as Google sign-ins.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }


    /**
     * getResult throws ApiException when sign-in failed or was cancelled; the catch shows its
     * message. On success, the ID token and display name are posted as access_token and name.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("access_token", account.getIdToken());
            hashMap.put("name", account.getDisplayName());
            dialogLoading.show();
            AppDalriRo.getInstance().getApiManager()
                    .authenticationGoogle(hashMap)
                    .enqueue(new MyRetrofitCallback<ResponseModel<DataModel>>() {
                        @Override
                        public void onMySuccess(String message, Call<ResponseModel<DataModel>> call, Response<ResponseModel<DataModel>> response) {
                            dialogLoading.dismiss();
                            onSocialLogin(response);
                        }

                        @Override
                        public void onMyFailure(Call<ResponseModel<DataModel>> call, Throwable t) {
                            dialogLoading.dismiss();
                            if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (ApiException e) {
            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.mLoginGmail)
    public void onLoginGmail() {
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    /**
     * Shared by the Facebook and Google paths. It takes the raw Response and casts its body, so
     * both calls must answer with ResponseModel<DataModel>.
     */
    private void onSocialLogin(Response response) {
        ResponseModel<DataModel> result = (ResponseModel) response.body();
        if (result.getStatus() == 1) {
            DataModel dataModel = result.getData();
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_SAVE_TOKEN, dataModel.getToken());
            SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_ACCOUNT_NAME, dataModel.getName());
            if (getActivity() == null) return;
            Intent intent;
            // An account without a password goes to the update-info screen with clear-top and
            // new-task flags and no extras. Otherwise it goes to home with the same extras as
            // email login.
            if (dataModel.getPasswordIsNull()){
                intent = new Intent(getBaseActivity(), UpdateInfoGoogleAndFacebookActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            else {
                intent = new Intent(getActivity(), HomeActivity.class);
                if (dataModel.getRegistedService() == 0) {
                    intent.putExtra(Constant.KEY_INTENT_MOVE, "login");
                    intent.putExtra("registedService", false);
                } else {
                    intent.putExtra(Constant.KEY_INTENT_MOVE, "login");
                    intent.putExtra("registedService", true);
                }
            }
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Hides the keyboard using the focused view's window token. If nothing has focus, the method
     * does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {

            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * Walks the view tree recursively and gives every non-EditText view, containers included, a
     * touch listener. Each listener replaces any listener already set on that view.
     */
    public void setupUI(final View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getBaseActivity());
                    // Returning false leaves the touch unconsumed, so the view still gets its
                    // normal touch handling after the keyboard is hidden.
                    return false;
                }

            });
        }

        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

}
