/*
 * Launches SplashActivity as the launcher would and checks which screen it starts. The cases are
 * no saved token, a tasker with services, an account without services, a token the server does not
 * know, and a passwordless Facebook account.
 */
package com.dalriro.tasker;

import android.content.Intent;

import com.dalriro.tasker.ui.SplashActivity;
import com.dalriro.tasker.ui.account.LoginActivity;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.UpdateInfoGoogleAndFacebookActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the start routes by the saved token and the account the server returns for it. */
public class SplashTest extends JobTestBase {
    /**
     * Resolves the launcher intent through the package manager to prove the manifest points it at
     * SplashActivity, then launches that activity.
     */
    private Intent launchFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name);
        launch(SplashActivity.class);
        return launcher;
    }

    @Test
    public void withoutTokenOpensLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppDalriRo);
        launchFromLauncher();
        nextStarted(LoginActivity.class);
    }

    @Test
    public void taskerWithTokenOpensHomeRegistered() throws Exception {
        signedIn("splash", true);
        launchFromLauncher();
        Intent home = nextStarted(HomeActivity.class);
        assertEquals("splash", home.getStringExtra("INTENT_MOVE"));
        // A tasker with services is routed home as registered, and its tasker id is saved in
        // preferences.
        assertTrue(home.getBooleanExtra("registedService", false));
        assertEquals(1, SharePreferencesLoader.getInstance().getValueFromPreferences("TASKER_ID", 0));
    }

    @Test
    public void unregisteredAccountGoesHomeToRegisterServices() throws Exception {
        signedIn("splashnew", false);
        launchFromLauncher();
        assertFalse(nextStarted(HomeActivity.class).getBooleanExtra("registedService", true));
    }

    @Test
    public void unknownTokenStillGoesHomeUnregistered() {
        // A token the server does not know still leads home, but as unregistered.
        saveToken("no-such-token");
        launchFromLauncher();
        assertFalse(nextStarted(HomeActivity.class).getBooleanExtra("registedService", true));
    }

    @Test
    public void accountWithoutPasswordOpensDetailsForm() throws Exception {
        // A fresh Facebook account has no password, so the splash sends it to the details form
        // instead of home.
        String token = api().authenticationFacebook("fb-splash-" + System.nanoTime()).execute().body().getData().getToken();
        saveToken(token);
        launchFromLauncher();
        nextStarted(UpdateInfoGoogleAndFacebookActivity.class);
    }
}
