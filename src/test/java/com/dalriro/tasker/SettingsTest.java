/*
 * Covers the settings list opened from home's drawer, where row 0 opens the password form, row 1
 * the terms page and row 2 logs out. The helper row checks each row's label before clicking it,
 * and submit fills the three password fields and returns the toast the save button produces.
 * Server records and direct API calls confirm what each action changed.
 */
package com.dalriro.tasker;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.ui.account.LoginActivity;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.setting.ChangePass_Fragment;
import com.dalriro.tasker.ui.menu.setting.SettingFragment;
import com.dalriro.tasker.ui.menu.setting.TermsFragment;
import com.dalriro.tasker.utils.SharePreferencesLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: settings (change password, terms, log out) and the password form's checks. */
public class SettingsTest extends JobTestBase {
    /**
     * Set by openSettings and used by row and the tests to read strings and find fragments.
     */
    private HomeActivity home;

    private SettingFragment openSettings() {
        home = home(true);
        return open(home, R.id.mSettings, SettingFragment.class);
    }

    private void row(SettingFragment settings, int position, int text) {
        ListView list = settings.getView().findViewById(R.id.lvSetting);
        // Asserts the item at the position is the expected string resource, so a reordered list
        // fails here rather than opening the wrong screen.
        assertEquals(home.getString(text), list.getAdapter().getItem(position));
        // Passes no row view, only the position as both position and id.
        list.performItemClick(null, position, position);
        idle();
    }

    private String submit(ChangePass_Fragment form, String current, String pass, String confirm) {
        ((EditText) form.getView().findViewById(R.id.mCurrentPass)).setText(current);
        ((EditText) form.getView().findViewById(R.id.mNewPass)).setText(pass);
        ((EditText) form.getView().findViewById(R.id.mConfirmPass)).setText(confirm);
        // Clearing earlier toasts lets waitFor detect the message from this click, even when it
        // repeats the previous one.
        ShadowToast.reset();
        click(form.getView().findViewById(R.id.btnSavePass));
        waitFor("a message", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordReadTermsAndLogOut() throws Exception {
        String email = signedIn("settings", true);
        SettingFragment settings = openSettings();
        row(settings, 0, R.string.change_pass);
        ChangePass_Fragment form = shown(home, ChangePass_Fragment.class);
        // A valid change is saved on the server, and the form tagged ChangePass is removed.
        assertEquals(home.getString(R.string.change_pass_complete), submit(form, PASSWORD, "newpass1", "newpass1"));
        assertEquals("newpass1", server().account(email).get("password").getAsString());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("ChangePass"));

        row(settings, 1, R.string.setting_terms);
        WebView terms = shown(home, TermsFragment.class).getView().findViewById(R.id.wvTerms);
        assertEquals(ApiManager.SERVERWEB + "dieu-khoan-su-dung-mobile", shadowOf(terms).getLastLoadedUrl());
        home.onBackPressed();
        idle();

        // Keeps the token from before logout, so restoring it afterwards can show the server now
        // answers 401 for it.
        String token = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_SAVE_TOKEN_TASKER", "");
        row(settings, 2, R.string.setting_logout);
        nextStarted(LoginActivity.class);
        assertTrue(home.isFinishing());
        // After logout the token preference holds its own key name.
        assertEquals("KEY_SAVE_TOKEN_TASKER",
                SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_SAVE_TOKEN_TASKER", ""));
        saveToken(token);
        assertEquals(401, api().getDetailTasker().execute().code());
    }

    @Test
    public void passwordFormChecksAndRefusal() throws Exception {
        String email = signedIn("settingsrules", true);
        SettingFragment settings = openSettings();
        row(settings, 0, R.string.change_pass);
        ChangePass_Fragment form = shown(home, ChangePass_Fragment.class);
        // Each submission breaks one rule, in the order the form checks them: empty current, empty
        // new, a 5-character new password, empty confirmation, mismatch. The last submission is
        // well formed but the server refuses it, so the stored password must still be PASSWORD.
        assertEquals(home.getString(R.string.current_pass_empty), submit(form, "", "newpass1", "newpass1"));
        assertEquals(home.getString(R.string.new_pass_empty), submit(form, PASSWORD, "", "newpass1"));
        assertEquals(home.getString(R.string.correct_pass), submit(form, PASSWORD, "abc12", "abc12"));
        assertEquals(home.getString(R.string.confirm_pass_empty), submit(form, PASSWORD, "newpass1", ""));
        assertEquals(home.getString(R.string.correct_confirm_pass), submit(form, PASSWORD, "newpass1", "newpass2"));
        assertEquals("Mật khẩu hiện tại không đúng", submit(form, "wrong1", "newpass1", "newpass1"));
        assertEquals(PASSWORD, server().account(email).get("password").getAsString());
    }

    @Test
    public void accountWithoutPasswordSetsOneWithoutTheCurrent() throws Exception {
        // A nanoTime-based Facebook id gives a new account without a password on every run.
        String fb = "fb-settings-" + System.nanoTime();
        saveToken(api().authenticationFacebook(fb).execute().body().getData().getToken());
        SettingFragment settings = openSettings();
        row(settings, 0, R.string.change_pass);
        ChangePass_Fragment form = shown(home, ChangePass_Fragment.class);
        // The current-password row hides only after the form has loaded the account, so the test
        // waits before submitting with an empty current password.
        waitFor("the hidden row", () -> form.getView().findViewById(R.id.mLLCurrentPass).getVisibility() == View.GONE);
        assertEquals(home.getString(R.string.change_pass_complete), submit(form, "", "newpass1", "newpass1"));
        // After the change, the account detail reports that a password is set.
        assertFalse(api().getDetailTasker().execute().body().getData().getPasswordIsNull());
    }
}
