/*
 * Drives the login screen, its register form and its forgotten-password dialog under Robolectric
 * against the test server, then checks what the screen shows and what the server now holds for the
 * account. openLogin fills the shared activity and login fields that every other helper and test
 * reads, so openRegister and openForgetDialog both start by calling it. Checks of local validation
 * read the toast at once after a click. Refusals from the server are waited for instead, because
 * they show up only after the click returns. Each test builds its own account or unique email, so
 * no test depends on another's data.
 */
package com.dalriro.tasker;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalriro.tasker.ui.account.LoginActivity;
import com.dalriro.tasker.ui.account.LoginFragment;
import com.dalriro.tasker.ui.account.RegisterFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-4: log in with email and password, create an account, reset a forgotten password. */
public class AccountTest extends JobTestBase {
    /**
     * Set by openLogin and read by the helpers, so they point at the screen most recently opened.
     */
    private LoginActivity activity;
    private LoginFragment login;

    private void openLogin() {
        activity = launch(LoginActivity.class);
        login = shown(activity, LoginFragment.class);
    }

    private EditText field(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * The toast record is reset before the click, so a toast left over from an earlier step cannot
     * satisfy the check. The expected text is the string resource as the application resolves it.
     */
    private void toastAfterClick(View button, int text) {
        ShadowToast.reset();
        click(button);
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The message is the server's own text, not a resource, and it is polled because it appears
     * only once the request has returned.
     */
    private void serverToastAfterClick(View button, String message) {
        ShadowToast.reset();
        click(button);
        waitFor("the server's refusal", () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Signs in a fresh "account" user and then calls saveToken with the preference key's own name
     * as the value. The abandoned-login test later treats a stored token equal to that name as
     * "not logged in yet".
     */
    private String registered() throws Exception {
        String email = signedIn("account", true);
        saveToken("KEY_SAVE_TOKEN_TASKER");
        return email;
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        String email = registered();
        openLogin();
        field(login.getView(), R.id.mAccount).setText(email);
        field(login.getView(), R.id.mPassword).setText(PASSWORD);
        click(login.getView().findViewById(R.id.mBtnLogin));
        Intent home = nextStarted(HomeActivity.class);
        assertEquals("login", home.getStringExtra("INTENT_MOVE"));
        assertTrue(home.getBooleanExtra("registedService", false));
        assertTrue(activity.isFinishing());
        // The detail the API returns for the signed-in tasker must carry the email just typed.
        assertEquals(email, api().getDetailTasker().execute().body().getData().getEmail());
    }

    /**
     * Each click fills one more field, so the toasts show the order of the checks: empty email
     * first, then empty password, and only then the server's answer to a wrong password.
     */
    @Test
    public void loginChecksEmptyFieldsAndShowsRefusal() throws Exception {
        String email = registered();
        openLogin();
        View button = login.getView().findViewById(R.id.mBtnLogin);
        toastAfterClick(button, R.string.email_account_empty);
        field(login.getView(), R.id.mAccount).setText(email);
        toastAfterClick(button, R.string.input_pass);
        field(login.getView(), R.id.mPassword).setText("wrong-password");
        serverToastAfterClick(button, "Email hoặc mật khẩu không đúng");
        // A refused login starts no activity and leaves the login screen open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * Register is reached through the link on the login fragment, so the register fragment shares
     * the same LoginActivity.
     */
    private RegisterFragment openRegister() {
        openLogin();
        click(login.getView().findViewById(R.id.mRegister));
        return shown(activity, RegisterFragment.class);
    }

    @Test
    public void createAccount() {
        String email = uniqueEmail("new");
        View form = openRegister().getView();
        field(form, R.id.mEmail).setText(email);
        field(form, R.id.mFullName).setText("Nguyễn Văn A");
        field(form, R.id.mPhone).setText("0987654321");
        field(form, R.id.mPassword).setText(PASSWORD);
        field(form, R.id.mConfirmPass).setText(PASSWORD);
        click(form.findViewById(R.id.btnRegister));
        assertEquals("register", nextStarted(HomeActivity.class).getStringExtra("INTENT_MOVE"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.create_account), ShadowToast.getTextOfLatestToast());
        // Reads the stored account straight from the server, so the check covers what the form
        // sent and not only what the screen showed.
        JsonObject account = server().account(email);
        assertEquals("Nguyễn Văn A", account.get("name").getAsString());
        assertEquals("0987654321", account.get("telephone").getAsString());
        assertEquals(PASSWORD, account.get("password").getAsString());
    }

    /**
     * Traces the register form's checks in order: email empty, email format, name, phone empty,
     * phone length, password empty, password length, confirmation. The phone "098765432" (9
     * digits) and "098765432101" (12 digits) both get correct_phone. "09876543210" (11 digits)
     * moves on to input_pass, and the 10-digit number used elsewhere is accepted. The
     * five-character password "12345" gets correct_pass, and a confirmation that differs from the
     * password gets correct_confirm_pass.
     */
    @Test
    public void registerFormChecksEachFieldAndShowsRefusal() throws Exception {
        String taken = registered();
        String email = uniqueEmail("checks");
        View form = openRegister().getView();
        View button = form.findViewById(R.id.btnRegister);
        toastAfterClick(button, R.string.input_email);
        field(form, R.id.mEmail).setText("khong-phai-email");
        toastAfterClick(button, R.string.correct_email);
        field(form, R.id.mEmail).setText(email);
        toastAfterClick(button, R.string.input_name);
        field(form, R.id.mFullName).setText("Trần B");
        toastAfterClick(button, R.string.input_phone);
        field(form, R.id.mPhone).setText("098765432");
        toastAfterClick(button, R.string.correct_phone);
        field(form, R.id.mPhone).setText("098765432101");
        toastAfterClick(button, R.string.correct_phone);
        field(form, R.id.mPhone).setText("09876543210");
        toastAfterClick(button, R.string.input_pass);
        field(form, R.id.mPassword).setText("12345");
        toastAfterClick(button, R.string.correct_pass);
        field(form, R.id.mPassword).setText(PASSWORD);
        field(form, R.id.mConfirmPass).setText("Secret1");
        toastAfterClick(button, R.string.correct_confirm_pass);
        // None of the local refusals may have reached the server.
        assertNull(server().account(email));
        // With every field valid, the only remaining refusal is the server's, for an email that is
        // already registered.
        field(form, R.id.mEmail).setText(taken);
        field(form, R.id.mConfirmPass).setText(PASSWORD);
        serverToastAfterClick(button, "Email đã được sử dụng");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The back link must return to the login fragment inside the same activity.
        click(form.findViewById(R.id.mBackLogin));
        shown(activity, LoginFragment.class);
    }

    /**
     * An empty string comes back when no token has been stored at all.
     */
    private String token() {
        return SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_SAVE_TOKEN_TASKER", "");
    }

    /**
     * Destroys the screen right after each request is sent, then checks that the answer still
     * lands. The login still stores its token, the registration still creates the account and
     * stores a new token, and neither one starts HomeActivity.
     */
    @Test
    public void leavingBeforeTheAnswerKeepsTheLoginAndTheNewAccount() throws Exception {
        String email = registered();
        // Built with its own controller so the test can pause, stop and destroy the activity while
        // the request is in flight.
        ActivityController<LoginActivity> left = Robolectric.buildActivity(LoginActivity.class).setup();
        View form = shown(left.get(), LoginFragment.class).getView();
        field(form, R.id.mAccount).setText(email);
        field(form, R.id.mPassword).setText(PASSWORD);
        form.findViewById(R.id.mBtnLogin).performClick();
        left.pause().stop().destroy();
        // The token changing away from the key-name value set by registered() shows that the login
        // answer was stored after the screen was gone.
        waitFor("the login kept", () -> !"KEY_SAVE_TOKEN_TASKER".equals(token()));
        String loggedIn = token();

        String created = uniqueEmail("left");
        left = Robolectric.buildActivity(LoginActivity.class).setup();
        click(shown(left.get(), LoginFragment.class).getView().findViewById(R.id.mRegister));
        form = shown(left.get(), RegisterFragment.class).getView();
        field(form, R.id.mEmail).setText(created);
        field(form, R.id.mFullName).setText("Phạm D");
        field(form, R.id.mPhone).setText("0987654321");
        field(form, R.id.mPassword).setText(PASSWORD);
        field(form, R.id.mConfirmPass).setText(PASSWORD);
        form.findViewById(R.id.btnRegister).performClick();
        left.pause().stop().destroy();
        // Registration has to store a token other than the one the login left behind.
        waitFor("the new account kept", () -> !loggedIn.equals(token()));
        assertEquals("Phạm D", server().account(created).get("name").getAsString());
        // No activity may be started from a destroyed screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The forgot link opens a dialog instead of a fragment, so it is found as the latest dialog
     * shown.
     */
    private Dialog openForgetDialog() {
        openLogin();
        click(login.getView().findViewById(R.id.mForget));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        String email = registered();
        Dialog dialog = openForgetDialog();
        ((EditText) dialog.findViewById(R.id.mEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.mPhone)).setText("0912345678");
        // The input dialog closes as soon as Confirm is tapped, before the server answers.
        click(dialog.findViewById(R.id.mConfirm));
        assertFalse(dialog.isShowing());
        String sent = RuntimeEnvironment.getApplication().getString(R.string.email_verify);
        // Until the success dialog appears, the latest dialog may be the closed input dialog with
        // no mText view. The null check and the text match keep the wait going until the new
        // dialog is up.
        waitFor("the success dialog", () -> {
            TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.mText);
            return text != null && sent.equals(text.getText().toString()) && ShadowDialog.getLatestDialog().isShowing();
        });
        // The reset has to change the password the server holds.
        assertNotEquals(PASSWORD, server().account(email).get("password").getAsString());
    }

    /**
     * An empty email is refused locally and the dialog stays open. An unknown email is refused by
     * the server, and by then the dialog has already closed.
     */
    @Test
    public void resetChecksEmailAndShowsRefusalForUnknownEmail() {
        Dialog dialog = openForgetDialog();
        toastAfterClick(dialog.findViewById(R.id.mConfirm), R.string.input_email);
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.mEmail)).setText(uniqueEmail("nobody"));
        serverToastAfterClick(dialog.findViewById(R.id.mConfirm), "Email hoặc số điện thoại không đúng");
        assertFalse(dialog.isShowing());
    }
}
