/*
 * Hosts the service registration flow. It sets up the status bar and a Google sign-in client, then
 * shows the first step fragment, passing along the REGISTER_SERVICE flag read from the launching
 * intent. Back presses pop the fragment back stack while it has entries. With an empty back stack
 * the activity either returns result code 29 with REGISTER_SERVICE true, or asks the user to
 * confirm leaving. Confirming signs out of Google and Facebook, resets saved login values and
 * returns REGISTER_SERVICE false.
 */
package com.dalriro.tasker.ui.registerService;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dalriro.tasker.R;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.ui.base.BaseActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.jaeger.library.StatusBarUtil;

public class RegisterServiceActivity extends BaseActivity {
    /**
     * Kept as a field because the confirm handler in onBackPressed signs out through it; it is
     * assigned in initView.
     */
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    protected int getLayoutID() {
        return R.layout.register_service_activity;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Defaults to false when the launching intent lacks the extra; the value is only handed on
        // to step 1.
        boolean registerService = intent.getBooleanExtra(Constant.REGISTER_SERVICE, false);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setDarkMode(this);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        RegisterServiceStep1 registerServiceStep1 = new RegisterServiceStep1();
        registerServiceStep1.setData(registerService);
        getFragmentController().switchFragmentWithInstance(registerServiceStep1, getOption("registerStep1"));
    }

    @Override
    public void onBackPressed() {
        // Zero entries means no pushed step is left to pop, so back leaves the flow instead of
        // returning to an earlier step.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.register_using_service);
            builder.setTitle(R.string.exit_app);

            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Ends both sign-in sessions, overwrites the saved token entry and sets the
                    // tasker id back to 0, then returns REGISTER_SERVICE false with result code
                    // 29.
                    mGoogleSignInClient.signOut();
                    LoginManager.getInstance().logOut();
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.KEY_SAVE_TOKEN, Constant.KEY_SAVE_TOKEN);
                    SharePreferencesLoader.getInstance().saveValueToSharedPreferences(Constant.TASKER_ID, 0);
                    Intent intent = new Intent();
                    intent.putExtra(Constant.REGISTER_SERVICE, false);
                    setResult(29, intent);
                    finish();
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The dialog is built on every such back press but shown only in the branch below;
            // with a nonzero tasker id the activity finishes at once and returns REGISTER_SERVICE
            // true.
            AlertDialog alert = builder.create();
            // Only users without a tasker id are asked before leaving
            boolean noTaskerId = SharePreferencesLoader.getInstance().getValueFromPreferences(Constant.TASKER_ID, 0) == 0;
            if (noTaskerId)
                alert.show();
            else {
                Intent intent = new Intent();
                intent.putExtra(Constant.REGISTER_SERVICE, true);
                setResult(29, intent);
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }
}
