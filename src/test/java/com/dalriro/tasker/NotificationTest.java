/*
 * Checks the notification list, the drawer's unread badge, the screen each kind of notification
 * opens, and a push message that produces a system notification which reopens home. The row helper
 * finds a visible list row by title prefix, and back returns to the list by tapping btLeft until
 * the back stack is empty. Read state is observed through the title colour and the server's stored
 * status. The push test calls the messaging service directly and inspects what the notification
 * manager holds.
 */
package com.dalriro.tasker;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.firebase.MessageServiceFireBase;
import com.dalriro.tasker.model.home.step1.Datum;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.home.HomeStep1Fragment;
import com.dalriro.tasker.ui.menu.notification.NotificationAdminFragment;
import com.dalriro.tasker.ui.menu.notification.NotificationFragment;
import com.dalriro.tasker.ui.menu.notification.ScheduleDetailFragment;
import com.dalriro.tasker.utils.ParserMoney;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 17 (and 14's schedule detail): the notifications, opening each kind, and a push message. */
public class NotificationTest extends JobTestBase {
    /**
     * Application context used for colours, strings and the notification manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Scans only the children attached to the list, so the row must be laid out on screen. Titles
     * are matched by prefix, so a title with a varying suffix can still be found; if several rows
     * match, the last one wins.
     */
    private View row(View list, String title) {
        RecyclerView rv = list.findViewById(R.id.mReView);
        View[] found = new View[1];
        waitFor("the row " + title, () -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView text = rv.getChildAt(i).findViewById(R.id.mTitle);
                if (text != null && text.getText().toString().startsWith(title)) {
                    found[0] = rv.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private int titleColour(View row) {
        return ((TextView) row.findViewById(R.id.mTitle)).getCurrentTextColor();
    }

    /**
     * Relies on each opened screen sitting on the fragment back stack; an empty stack means the
     * list is showing again.
     */
    private void back(HomeActivity home, View screen) {
        click(screen.findViewById(R.id.btLeft));
        waitFor("back to the list", () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void listAndOpenEachKind() throws Exception {
        String email = signedIn("notif", true);
        // Takes a job, accepting any job offered, so that a job notification exists.
        Datum job = CalendarTest.take(api(), j -> true);
        assertEquals(3, server().account(email).get("badge").getAsInt());

        HomeActivity home = home(true);
        NavigationView drawer = home.findViewById(R.id.mNavigation);
        // The badge is the mCount view inside the action view of the notifications menu item.
        TextView badge = drawer.getMenu().findItem(R.id.mNotification).getActionView().findViewById(R.id.mCount);
        waitFor("the badge", () -> "3".equals(badge.getText().toString()));
        View list = open(home, R.id.mNotification, NotificationFragment.class).getView();

        View taken = row(list, "Nhận việc thành công");
        // Unread before it is opened; after returning, the same row must use the read colour.
        assertEquals(ContextCompat.getColor(app, R.color.notification_unread), titleColour(taken));
        click(taken);
        View detail = shown(home, ScheduleDetailFragment.class).getView();
        waitFor("the schedule", () -> job.getService().equals(text(detail, R.id.mService)));
        assertEquals("Nhận việc thành công", text(detail, R.id.tvTitleHeader));
        // The job price is a string, converted and formatted the same way the screen formats it.
        assertEquals(ParserMoney.parserMoney(Integer.valueOf(job.getPrice())), text(detail, R.id.mPrice));
        assertEquals("notif", text(detail, R.id.mUserName));
        assertEquals("0912345678", text(detail, R.id.mPhone));
        back(home, detail);
        assertEquals(ContextCompat.getColor(app, R.color.notification_read), titleColour(row(list, "Nhận việc thành công")));

        click(row(list, "Chào mừng bạn"));
        View web = shown(home, NotificationAdminFragment.class).getView();
        // The welcome page URL is derived from the server's base URL by replacing "api/" with
        // "pages/welcome".
        assertEquals(server().baseUrl().replace("api/", "pages/welcome"), shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertRefusesBadCertificate(web.findViewById(R.id.mWebView));
        back(home, web);

        click(row(list, "Việc mới: "));
        // A new-job notification opens the job list, titled with the notification string instead
        // of a category name.
        HomeStep1Fragment jobs = shown(home, HomeStep1Fragment.class);
        assertEquals(app.getString(R.string.notification), text(jobs.getView(), R.id.tvTitleHeader));
        RecyclerView open = jobs.getView().findViewById(R.id.rvHomeStep1);
        // The list's first row must match the first open job of category 1.
        String first = api().list_schedules(1, null, 1, 1).execute().body().getDatas().get(0).getService();
        waitFor("the category's jobs", () -> open.getChildCount() > 0 && open.getChildAt(0).findViewById(R.id.tvService) != null);
        assertEquals(first, text(open.getChildAt(0), R.id.tvService));
        back(home, jobs.getView());

        // After all three notifications have been opened, every notification the server holds must
        // have status 1.
        JsonArray held = server().notifications(email);
        for (int i = 0; i < held.size(); i++) {
            assertEquals(1, held.get(i).getAsJsonObject().get("status").getAsInt());
        }
        click(list.findViewById(R.id.btLeft));
        // Leaving the list hides the drawer badge.
        waitFor("the badge cleared", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void pushMessageOpensNotifications() throws Exception {
        signedIn("push", false);
        MessageServiceFireBase service = Robolectric.buildService(MessageServiceFireBase.class).create().get();
        // Two pushes arrive; the manager afterwards holds one notification carrying the second
        // message, so the later push replaces the earlier one.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("message", "Có việc mới").addData("name", "Dalriro").build());
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("message", "Việc đã được xác nhận").addData("name", "Dalriro").build());
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, manager.size());
        Notification shown = manager.getNotification(0);
        assertEquals("Dalriro", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Việc đã được xác nhận", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("dalriro", shown.getChannelId());
        // The channel the notification names must also be registered with the manager.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("dalriro"));

        // The tap intent must target HomeActivity with INTENT_MOVE set to "notification";
        // launching it must land on the notification list.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notification", tap.getStringExtra("INTENT_MOVE"));
        HomeActivity home = launch(HomeActivity.class, tap);
        row(shown(home, NotificationFragment.class).getView(), "Chào mừng bạn");
    }
}
