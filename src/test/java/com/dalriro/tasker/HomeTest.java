/*
 * Launches HomeActivity with different INTENT_MOVE and registedService extras and checks the
 * results. The home fragment's banners and category counts must match the server, as must the
 * drawer header's name and unread badge. The hotline must ask for the call permission before it
 * dials. Depending on the extras, the activity must route to RegisterServiceActivity or to a
 * fragment, and a back press on home must show an exit confirmation. Every test signs in first, so
 * each screen loads real data from the test server.
 */
package com.dalriro.tasker;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.home.HomeFragment;
import com.dalriro.tasker.ui.menu.help.HelpFragment;
import com.dalriro.tasker.ui.menu.notification.NotificationFragment;
import com.dalriro.tasker.ui.registerService.RegisterServiceActivity;
import com.google.gson.JsonElement;
import com.synnapps.carouselview.CarouselView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 29: home's banners, categories, drawer header and hotline; leaving the app from home, also after a drawer screen. */
public class HomeTest extends JobTestBase {
    /**
     * Both extras are added only when a move is given, so home(null, ...) starts the activity with
     * neither one.
     */
    private HomeActivity home(String move, boolean registered) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (move != null) {
            intent.putExtra("INTENT_MOVE", move).putExtra("registedService", registered);
        }
        return launch(HomeActivity.class, intent);
    }

    @Test
    public void homeShowsBannersCategoriesAndDrawerHeader() throws Exception {
        String email = signedIn("home", true);
        HomeActivity home = home("login", true);
        View screen = shown(home, HomeFragment.class).getView();

        // The carousel's pages are read through the ViewPager that CarouselView holds as its first
        // child.
        ViewPager pages = (ViewPager) ((CarouselView) screen.findViewById(R.id.carouselView)).getChildAt(0);
        waitFor("banners", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        RecyclerView categories = screen.findViewById(R.id.rvItem);
        waitFor("categories", () -> categories.getAdapter() != null && categories.findViewHolderForAdapterPosition(1) != null);
        assertEquals(5, categories.getAdapter().getItemCount());
        View cooking = categories.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Nấu ăn", ((TextView) cooking.findViewById(R.id.tvTitleHome)).getText().toString());
        // The count on the cooking category must equal the open "Nấu ăn" jobs the server holds.
        assertEquals("" + OpenJobsTest.openJobs(server(), "Nấu ăn"), ((TextView) cooking.findViewById(R.id.tvCount)).getText().toString());

        TextView name = home.findViewById(R.id.mUserName);
        TextView badge = home.findViewById(R.id.mNavigation).findViewById(R.id.mCount);
        int unread = server().account(email).get("badge").getAsInt();
        assertTrue(unread > 0);
        // The name shown is the one passed to signedIn, and the badge must be visible and equal to
        // the server's unread count.
        waitFor("the drawer header", () -> name.getText().toString().equals("home") && badge.getVisibility() == View.VISIBLE);
        assertEquals("" + unread, badge.getText().toString());

        // Each notification's detail is fetched through the API before btnLeft is tapped, and
        // after that tap the badge must hide.
        for (JsonElement n : server().notifications(email)) {
            api().getDetailNotification(n.getAsJsonObject().get("id").getAsInt()).execute();
        }
        click(screen.findViewById(R.id.btnLeft));
        waitFor("the badge to hide", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void hotlineCallsOnceCallPermissionIsGranted() throws Exception {
        signedIn("hotline", true);
        HomeActivity home = home("login", true);
        View call = shown(home, HomeFragment.class).getView().findViewById(R.id.btnCall);

        click(call);
        // Without the permission, the first tap starts only the system's permission request for
        // CALL_PHONE.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(call);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // Once the permission is granted, the same button dials the fixed hotline directly.
        assertEquals("tel:0900000000", dial.getDataString());
    }

    /**
     * With registedService false, both "register" and "login" open RegisterServiceActivity for
     * result with request code 29 and REGISTER_SERVICE set to false. "login" with true stays on
     * the home fragment, and "notification" opens the notification fragment. With no extras at
     * all, home opens and nothing is started.
     */
    @Test
    public void routesByIntentMove() throws Exception {
        signedIn("routes", true);
        for (String move : new String[]{"register", "login"}) {
            HomeActivity home = home(move, false);
            ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(RegisterServiceActivity.class.getName(), started.intent.getComponent().getClassName());
            // The default passed here is true, so the check passes only if the extra is present
            // and set to false.
            assertFalse(started.intent.getBooleanExtra("REGISTER_SERVICE", true));
            assertEquals(29, started.requestCode);
        }
        shown(home("login", true), HomeFragment.class);
        shown(home("notification", false), NotificationFragment.class);
        HomeActivity plain = home(null, false);
        shown(plain, HomeFragment.class);
        assertNull(shadowOf(plain).getNextStartedActivityForResult());
    }

    @Test
    public void backOnHomeAsksBeforeLeavingTheApp() throws Exception {
        signedIn("exit", true);
        HomeActivity home = home("login", true);
        shown(home, HomeFragment.class);

        // On the home fragment, back asks first; the negative button keeps the activity running.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.exit_app), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(home.isFinishing());

        open(home, R.id.mHelp, HelpFragment.class);
        // From a drawer screen, back returns to home without asking. Only the next back shows the
        // dialog, and its positive button finishes the activity.
        home.onBackPressed();
        shown(home, HomeFragment.class);
        home.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
    }
}
