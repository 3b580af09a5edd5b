/*
 * Drives the service registration that home starts for an account without services. Home starts
 * the registration for a result, and the test launches it from that intent. It then walks the
 * title, category and service lists, and hands the result back to home with returnResult. The
 * field home is set by openRegistration or directly in a test, and returnResult reads it, so each
 * test must assign it before returning a result. Afterwards the server's account record and the
 * saved token preference show what the registration changed.
 */
package com.dalriro.tasker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.home.HomeFragment;
import com.dalriro.tasker.ui.registerService.RegisterServiceActivity;
import com.dalriro.tasker.ui.registerService.RegisterServiceStep1;
import com.dalriro.tasker.ui.registerService.RegisterServiceStep2;
import com.dalriro.tasker.ui.registerService.RegisterServiceStep3;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: register services in three steps, and leave the registration without registering. */
public class RegisterServicesTest extends JobTestBase {
    /**
     * Home activity that receives the registration's result; it must be set before returnResult
     * runs, since that method replays the result into it.
     */
    private HomeActivity home;

    /** Starts home as a login of an account without services does and follows it to the registration. */
    private RegisterServiceActivity openRegistration() {
        // home(false) opens home as for an account with no services, which makes home start the
        // registration at once; the request code 29 checked below must match the one returnResult
        // replays.
        home = home(false);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RegisterServiceActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(29, started.requestCode);
        return launch(RegisterServiceActivity.class, started.intent);
    }

    /**
     * Taps the row's checkbox rather than the row itself, so categories and services are toggled
     * the way a user ticks them.
     */
    private void tick(RecyclerView list, int position) {
        click(row(list, position).itemView.findViewById(R.id.mCheck));
    }

    /**
     * Checks that the registration closed with result code 29, then delivers its result intent to
     * home under request code 29, because Robolectric does not pass results between activities by
     * itself; idle runs whatever home posts in response.
     */
    private void returnResult(Activity register) {
        assertTrue(register.isFinishing());
        assertEquals(29, shadowOf(register).getResultCode());
        shadowOf(home).receiveResult(new Intent(RuntimeEnvironment.getApplication(), RegisterServiceActivity.class), 29,
                shadowOf(register).getResultIntent());
        idle();
    }

    @Test
    public void registersInThreeStepsAndBecomesTasker() throws Exception {
        String email = signedIn("register", false);
        RegisterServiceActivity register = openRegistration();

        RegisterServiceStep1 step1 = shown(register, RegisterServiceStep1.class);
        RecyclerView titles = step1.getView().findViewById(R.id.mReView);
        // The lists fill from the server asynchronously, so the test waits for the expected counts
        // (3 titles, 5 categories, 3 services) before touching any row.
        waitFor("tasker titles", () -> titles.getAdapter() != null && titles.getAdapter().getItemCount() == 3);
        // Row 1's title is the one step 2 must show in its header.
        click(row(titles, 1).itemView);

        RegisterServiceStep2 step2 = shown(register, RegisterServiceStep2.class);
        assertEquals("Điều dưỡng", ((TextView) step2.getView().findViewById(R.id.mTitleService)).getText().toString());
        RecyclerView categories = step2.getView().findViewById(R.id.mReView);
        waitFor("categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 5);
        // Registering with nothing ticked must show the input_serivce toast and stay on step 2.
        click(step2.getView().findViewById(R.id.mRegister));
        assertEquals(register.getString(R.string.input_serivce), ShadowToast.getTextOfLatestToast());
        // Ticking categories 2 and 4 is what makes step 3 list 3 services.
        tick(categories, 2);
        tick(categories, 4);
        click(step2.getView().findViewById(R.id.mRegister));

        RegisterServiceStep3 step3 = shown(register, RegisterServiceStep3.class);
        RecyclerView services = step3.getView().findViewById(R.id.mReView);
        waitFor("services", () -> services.getAdapter() != null && services.getAdapter().getItemCount() == 3);
        assertEquals("Chăm sóc người già tại nhà", ((CheckBox) row(services, 0).itemView.findViewById(R.id.mCheck)).getText().toString());
        // Clearing step 2's toast means the next assertion passes only if step 3 shows its own
        // message.
        ShadowToast.reset();
        click(step3.getView().findViewById(R.id.mRegister));
        assertEquals(register.getString(R.string.input_serivce), ShadowToast.getTextOfLatestToast());
        // Ticking services 0 and 2 is what the server later stores as [5,8].
        tick(services, 0);
        tick(services, 2);
        click(step3.getView().findViewById(R.id.mRegister));

        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mText) != null);
        // Advancing the main looper's clock by 5 seconds lets messages posted with a delay after
        // the success dialog run, so the result intent is set before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shadowOf(register).getResultIntent().getBooleanExtra("REGISTER_SERVICE", false));
        returnResult(register);
        shown(home, HomeFragment.class);

        JsonObject account = server().account(email);
        // The server's record now has tasker 2 and the two ticked service ids.
        assertEquals(2, account.get("tasker").getAsInt());
        assertEquals("[5,8]", account.get("services").toString());
    }

    @Test
    public void aTaskerLeavesTheDrawersRegistrationUnasked() throws Exception {
        // signedIn with true gives an account that already has services, and home(true) opens home
        // without starting the registration.
        signedIn("again", true);
        home = home(true);
        // Waits until home has stored TASKER_ID 1 from the account before using the drawer.
        waitFor("the tasker title", () -> SharePreferencesLoader.getInstance().getValueFromPreferences("TASKER_ID", 0) == 1);
        ((NavigationView) home.findViewById(R.id.mNavigation)).getMenu().performIdentifierAction(R.id.mDalriroHot, 0);
        // Gives the drawer's handling 500 ms of looper time before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        // Opened from the drawer, the registration carries REGISTER_SERVICE true.
        assertTrue(started.getBooleanExtra("REGISTER_SERVICE", false));
        RegisterServiceActivity register = launch(RegisterServiceActivity.class, started);

        RecyclerView titles = shown(register, RegisterServiceStep1.class).getView().findViewById(R.id.mReView);
        // For an existing tasker only row 0 stays clickable, so row 1 cannot be chosen again.
        assertTrue(row(titles, 0).itemView.isClickable());
        assertFalse(row(titles, 1).itemView.isClickable());
        // Here back finishes without a dialog and returns REGISTER_SERVICE true, so home stays
        // open.
        register.onBackPressed();
        assertTrue(shadowOf(register).getResultIntent().getBooleanExtra("REGISTER_SERVICE", false));
        returnResult(register);
        assertFalse(home.isFinishing());
        shown(home, HomeFragment.class);
    }

    @Test
    public void leavingWithoutRegisteringForgetsTheTokenAndClosesHome() throws Exception {
        signedIn("leave", false);
        RegisterServiceActivity register = openRegistration();
        shown(register, RegisterServiceStep1.class);

        // The first back shows a confirmation dialog; its negative button dismisses the dialog and
        // keeps the registration open.
        register.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(register.isFinishing());

        // The second back is confirmed with the positive button. The token preference then holds
        // its own key name, REGISTER_SERVICE comes back false, and home finishes once it receives
        // that result.
        register.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("KEY_SAVE_TOKEN_TASKER", SharePreferencesLoader.getInstance()
                .getValueFromPreferences("KEY_SAVE_TOKEN_TASKER", ""));
        assertFalse(shadowOf(register).getResultIntent().getBooleanExtra("REGISTER_SERVICE", true));
        returnResult(register);
        assertTrue(home.isFinishing());
    }
}
