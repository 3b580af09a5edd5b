/*
 * Drives the login screen's Google and Facebook buttons without contacting either provider. Each
 * button is clicked, the provider activity it starts is checked, and a constructed result is
 * delivered back to the login activity with receiveResult. googleResult builds a Google account
 * whose ID token carries the email, and the Facebook test builds a token result through the SDK's
 * own result factory by reflection. A new social account leads to the details form; openDetails
 * opens that form for a fresh Facebook account, and the last tests fill it field by field.
 */
package com.dalriro.tasker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.dalriro.tasker.model.account.DataModel;
import com.dalriro.tasker.ui.account.LoginActivity;
import com.dalriro.tasker.ui.account.LoginFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.UpdateInfoGoogleAndFacebookActivity;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-7: Google sign-in, Facebook login, completing a social account's details. */
public class SocialSignInTest extends JobTestBase {
    /**
     * Login activity from the latest clickForResult; receiveResult must target this instance.
     */
    private LoginActivity activity;

    /**
     * Launches a fresh login screen on every call, clicks the button, checks the started activity,
     * and returns the intent started for result, which receiveResult needs as the request.
     */
    private Intent clickForResult(int id, Class<? extends Activity> expected) {
        activity = launch(LoginActivity.class);
        click(shown(activity, LoginFragment.class).getView().findViewById(id));
        nextStarted(expected);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static String part(String json) {
        // Encodes one token segment as URL-safe Base64 on a single line with no padding, the form
        // JSON Web Token segments take.
        return Base64.encodeToString(json.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Google's sign-in activity's result for an account whose ID token names the email. */
    private Intent googleResult(String email, String name) throws Exception {
        // A nanoTime-based subject keeps each Google account distinct across runs.
        String sub = "g" + System.nanoTime();
        JSONObject claims = new JSONObject().put("email", email).put("name", name).put("sub", sub);
        // The ID token is header, claims and a fixed signature segment joined by dots; the
        // expiration is one hour ahead, in seconds.
        JSONObject account = new JSONObject().put("id", sub).put("email", email).put("displayName", name)
                .put("tokenId", part("{\"alg\":\"RS256\"}") + "." + part(claims.toString()) + ".c2ln")
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("grantedScopes", new JSONArray().put("email").put("profile")).put("obfuscatedIdentifier", sub);
        // The result carries the account under the googleSignInAccount extra, built from the JSON
        // above.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
    }

    @Test
    public void googleSignInOfNewAccountAsksForDetails() throws Exception {
        String email = uniqueEmail("google");
        Intent request = clickForResult(R.id.mLoginGmail, SignInHubActivity.class);
        // An unknown email makes the app create the account under the token's name and open the
        // details form rather than home.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, googleResult(email, "Lê Google"));
        nextStarted(UpdateInfoGoogleAndFacebookActivity.class);
        JsonObject account = server().account(email);
        assertEquals("Lê Google", account.get("name").getAsString());
        assertEquals("Lê Google", SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_NAME", ""));
        assertEquals(email, api().getDetailTasker().execute().body().getData().getEmail());
    }

    @Test
    public void googleSignInGoesHomeWithPasswordAndShowsCancel() throws Exception {
        String email = signedIn("googlehome", true);
        // Resets the token preference to its key name, the state logout leaves, so the Google
        // result must sign the account in again.
        saveToken("KEY_SAVE_TOKEN_TASKER");
        Intent request = clickForResult(R.id.mLoginGmail, SignInHubActivity.class);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, googleResult(email, "googlehome"));
        Intent home = nextStarted(HomeActivity.class);
        // An account with a password and services goes home with INTENT_MOVE login and
        // registedService true.
        assertEquals("login", home.getStringExtra("INTENT_MOVE"));
        assertTrue(home.getBooleanExtra("registedService", false));

        request = clickForResult(R.id.mLoginGmail, SignInHubActivity.class);
        ShadowToast.reset();
        // A cancelled sign-in carries a Status; the app shows its code followed by a colon as a
        // toast and starts no activity.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(GoogleSignInStatusCodes.SIGN_IN_CANCELLED + ":"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void facebookLoginOfNewAccountAsksForDetails() throws Exception {
        Intent request = clickForResult(R.id.mLoginFB, FacebookActivity.class);
        // The Facebook SDK puts its login request in this bundle, and the result must be built
        // from that same request object.
        Bundle extras = request.getBundleExtra("com.facebook.LoginFragment:Request");
        Parcelable login = extras.getParcelable("request");
        String key = "fb" + System.nanoTime();
        // A unique token value per run gives a new Facebook account; the token uses the SDK's
        // application id and expires in one hour.
        AccessToken token = new AccessToken(key, FacebookSdk.getApplicationId(), "42", Arrays.asList("public_profile"),
                Collections.emptyList(), Collections.emptyList(), AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 3600000), new Date(), new Date(System.currentTimeMillis() + 3600000));
        // The token result factory on LoginClient.Result is not reachable from here, so it is
        // looked up by reflection and made accessible.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", login.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, login, token));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        nextStarted(UpdateInfoGoogleAndFacebookActivity.class);
        DataModel account = api().getDetailTasker().execute().body().getData();
        // The server gives a Facebook-created account a default name and leaves it without a
        // password.
        assertEquals("Người dùng Facebook", account.getName());
        assertTrue(account.getPasswordIsNull());
    }

    private UpdateInfoGoogleAndFacebookActivity openDetails() throws Exception {
        // Each call creates a new passwordless Facebook account through the API and saves its
        // token, so the form opens for that account.
        saveToken(api().authenticationFacebook("fb-details-" + System.nanoTime()).execute().body().getData().getToken());
        UpdateInfoGoogleAndFacebookActivity details = launch(UpdateInfoGoogleAndFacebookActivity.class);
        // The email row becomes visible once the form has loaded the account.
        waitFor("the email row", () -> details.findViewById(R.id.mLLEmail).getVisibility() == View.VISIBLE);
        return details;
    }

    private void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void completeSocialAccountDetails() throws Exception {
        UpdateInfoGoogleAndFacebookActivity details = openDetails();
        String email = uniqueEmail("social");
        fill(details, R.id.mEmail, email);
        fill(details, R.id.mPhone, "0901234567");
        fill(details, R.id.mPassword, PASSWORD);
        fill(details, R.id.mConfirmPass, PASSWORD);
        // A complete form goes home with registedService false, since the new account has no
        // services yet, and the server marks the typed email as real.
        click(details.findViewById(R.id.btnUpdate));
        Intent home = nextStarted(HomeActivity.class);
        assertEquals("login", home.getStringExtra("INTENT_MOVE"));
        assertFalse(home.getBooleanExtra("registedService", true));
        JsonObject account = server().account(email);
        assertEquals("0901234567", account.get("telephone").getAsString());
        assertEquals(PASSWORD, account.get("password").getAsString());
        assertTrue(account.get("email_is_real").getAsBoolean());
    }

    private void toastAfterClick(Activity screen, String text) {
        // Clears earlier toasts and waits for this exact text, so each step passes only on its own
        // message.
        ShadowToast.reset();
        click(screen.findViewById(R.id.btnUpdate));
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailsFormChecksEachFieldAndShowsRefusal() throws Exception {
        String taken = signedIn("taken", false);
        UpdateInfoGoogleAndFacebookActivity details = openDetails();
        // Each click fails on one rule, and the next line corrects that field: empty email,
        // malformed email, empty phone, a 9-digit and a 12-digit phone, empty password, a
        // 5-character password, missing confirmation. With all fields valid, the email of another
        // account is refused by the server and no screen opens.
        toastAfterClick(details, details.getString(R.string.input_email));
        fill(details, R.id.mEmail, "sai@email");
        toastAfterClick(details, details.getString(R.string.correct_email));
        fill(details, R.id.mEmail, taken);
        toastAfterClick(details, details.getString(R.string.input_phone));
        fill(details, R.id.mPhone, "090123456");
        toastAfterClick(details, details.getString(R.string.correct_phone));
        fill(details, R.id.mPhone, "090123456789");
        toastAfterClick(details, details.getString(R.string.correct_phone));
        fill(details, R.id.mPhone, "09012345678");
        toastAfterClick(details, details.getString(R.string.input_pass));
        fill(details, R.id.mPassword, "12345");
        toastAfterClick(details, details.getString(R.string.correct_pass));
        fill(details, R.id.mPassword, PASSWORD);
        toastAfterClick(details, details.getString(R.string.correct_confirm_pass));
        fill(details, R.id.mConfirmPass, PASSWORD);
        toastAfterClick(details, "Email đã được sử dụng");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
