/*
 * Drives the drawer screens of a signed-in tasker's home against the replacement server, checking
 * what each screen shows against numbers and links fetched from the same server. Each test first
 * signs a tasker in through signedIn, which saves the token that both the app and the api() calls
 * then use. Some tests also take, start or finish jobs directly through the ApiManager before home
 * opens, so that the counts already exist on the server. Each drawer screen is reached with
 * open(), and its asynchronous content is awaited with waitFor before any assertion.
 */
package com.dalriro.tasker;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.model.home.step1.Datum;
import com.dalriro.tasker.model.menu.app.IntroduceModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.about.AboutFragWeb;
import com.dalriro.tasker.ui.menu.app.DetailIntroduceAppFragment;
import com.dalriro.tasker.ui.menu.app.IntroduceAppFragment;
import com.dalriro.tasker.ui.menu.calendar.CalendarFragment;
import com.dalriro.tasker.ui.menu.help.HelpFragment;
import com.dalriro.tasker.ui.menu.introduce.IntroduceUI;
import com.dalriro.tasker.ui.menu.report.ReportFragment;
import com.dalriro.tasker.ui.menu.share.ShareFragment;
import com.dalriro.tasker.ui.menu.statistical.StatisticalFragment;

import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18, 19 and 22 to 26: statistics, revenue, guides, invite, share, help and about from the drawer. */
public class MenuTest extends JobTestBase {
    /** Takes open jobs as the signed-in tasker, starts and finishes the first ones; returns the finished ones' share. */
    static int work(ApiManager api, int taken, int started, int finished) throws IOException {
        // share sums the finished jobs' earnings; n counts jobs taken so far across all
        // categories, and it also decides which jobs get started and finished.
        int share = 0, n = 0;
        // Walks categories 1 to 5 in order and stops early once enough jobs are taken.
        for (int category = 1; category <= 5 && n < taken; category++) {
            // Fetches up to 50 open jobs from the first page of the category; each job is taken
            // before any later one is listed.
            for (Datum job : api.list_schedules(category, null, 1, 50).execute().body().getDatas()) {
                // Leaves the inner loop once the quota is met, and the outer condition then ends
                // the walk.
                if (n == taken) break;
                api.take_job(job.getId()).execute();
                // Jobs are started and finished by take order. For example, work(api, 3, 3, 2)
                // starts all three jobs taken but finishes only the first two.
                if (n < started) api.startJob(job.getId()).execute();
                if (n < finished) {
                    api.finishJob(job.getId()).execute();
                    // Price arrives as a string and is parsed. A price of "200000" with an app fee
                    // of 30000 adds 170000 to the share.
                    share += Integer.parseInt(job.getPrice()) - job.getApp_fee();
                }
                n++;
            }
        }
        // Fails the test when categories 1 to 5 together held fewer open jobs than requested.
        assertEquals(taken, n);
        return share;
    }

    /**
     * Returns the last URL the WebView was asked to load; the view with that id must exist and be
     * a WebView.
     */
    private String loaded(Fragment fragment, int id) {
        return shadowOf((WebView) fragment.getView().findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void statisticsCountTheTaskersJobsAndOpenTheCalendar() throws Exception {
        signedIn("stats", true);
        // Three jobs are taken and started and two are finished, so the expected counts below are
        // 3 in all, 0 in tvDangCho, 1 in tvDangXuLy and 2 in tvThanhCong.
        work(api(), 3, 3, 2);
        HomeActivity home = home(true);
        int[] tiles = {R.id.mLLAllJobs, R.id.mLLSuccess, R.id.mLLPending, R.id.mLLWaiting};
        // Statistics are reopened on each pass because tapping a tile replaces them with the
        // calendar.
        for (int tile : tiles) {
            StatisticalFragment stats = open(home, R.id.mStatistical, StatisticalFragment.class);
            // The counts arrive asynchronously; an empty total means they have not loaded yet.
            waitFor("the counts", () -> !text(stats, R.id.tvToanBoViec).isEmpty());
            assertEquals("3", text(stats, R.id.tvToanBoViec));
            assertEquals("0", text(stats, R.id.tvDangCho));
            assertEquals("1", text(stats, R.id.tvDangXuLy));
            assertEquals("2", text(stats, R.id.tvThanhCong));
            click(stats.getView().findViewById(tile));
            CalendarFragment calendar = shown(home, CalendarFragment.class);
            // Every tile must lead to a calendar whose rvTab1 list has an adapter with at least
            // one item.
            waitFor("the upcoming job", () -> {
                View list = calendar.getView().findViewById(R.id.rvTab1);
                return list != null && ((RecyclerView) list).getAdapter() != null
                        && ((RecyclerView) list).getAdapter().getItemCount() > 0;
            });
        }
    }

    @Test
    public void reportShowsRevenueOfFinishedJobs() throws Exception {
        signedIn("report", true);
        // Formats with US grouping, so a share of 170000 is expected as "170,000".
        String share = String.format(Locale.US, "%,d", work(api(), 1, 1, 1));
        ReportFragment report = open(home(true), R.id.mReport, ReportFragment.class);
        waitFor("the revenue", () -> !text(report, R.id.mTotal).isEmpty());
        assertEquals(share, text(report, R.id.mTotal));
        assertEquals(share, text(report, R.id.mCurrentDay));
        assertEquals(share, text(report, R.id.mCurrentMonth));
        // The only finished job belongs to the current day and month, so the previous month stays
        // 0.
        assertEquals("0", text(report, R.id.mMonthPre));
    }

    @Test
    public void guidesPageToTheEndAndOpenTheTappedGuide() throws Exception {
        signedIn("guides", true);
        HomeActivity home = home(true);
        IntroduceAppFragment guides = open(home, R.id.mIntroduceApp, IntroduceAppFragment.class);
        RecyclerView list = guides.getView().findViewById(R.id.rvIntroduceApp);
        // The first page holds 10 guides. Scrolling to its last row below asks for the next page.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // A count of 12 means the second page added two guides.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        idle();
        // Scrolling to the new end must not add a third page.
        assertEquals(12, list.getAdapter().getItemCount());
        // Position 10 is the first guide of page 2 and position 11 is the second, so the tapped
        // row matches page2.get(1).
        List<IntroduceModel> page2 = api().getIntroduceApp(2, 10).execute().body().getDatas();
        waitFor("the last guide's row", () -> list.findViewHolderForAdapterPosition(11) != null);
        click(list.findViewHolderForAdapterPosition(11).itemView);
        DetailIntroduceAppFragment detail = shown(home, DetailIntroduceAppFragment.class);
        assertEquals(page2.get(1).getPostIntroduceModel().getUrl(), loaded(detail, R.id.mWebView));
        assertRefusesBadCertificate(detail.getView().findViewById(R.id.mWebView));
    }

    @Test
    public void inviteSharesTheInviteCode() throws Exception {
        // The expected code is read from the server's record of the new account.
        String code = server().account(signedIn("invite", true)).get("invite_code").getAsString();
        HomeActivity home = home(true);
        IntroduceUI invite = open(home, R.id.mIntroduce, IntroduceUI.class);
        waitFor("the invite code", () -> code.equals(text(invite, R.id.mInviteCode)));
        click(invite.getView().findViewById(R.id.mShareCode));
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(": " + code));
    }

    @Test
    public void shareRowStartsTheShareChooser() throws Exception {
        signedIn("share", true);
        HomeActivity home = home(true);
        ShareFragment share = open(home, R.id.mShare, ShareFragment.class);
        RecyclerView list = share.getView().findViewById(R.id.rvShare);
        // The list must lay out exactly three rows; the second row is tapped.
        waitFor("the share rows", () -> list.getChildCount() == 3);
        click(list.getChildAt(1));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.dalriro_font_end), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpLoadsItsPage() throws Exception {
        signedIn("help", true);
        HelpFragment help = open(home(true), R.id.mHelp, HelpFragment.class);
        // Only the path is checked, so the page's host does not matter.
        assertTrue(loaded(help, R.id.wvHelpWeb).endsWith("/tro-giup-mobile"));
        assertRefusesBadCertificate(help.getView().findViewById(R.id.wvHelpWeb));
    }

    @Test
    public void aboutLoadsItsPage() throws Exception {
        signedIn("about", true);
        AboutFragWeb about = open(home(true), R.id.mInfo, AboutFragWeb.class);
        assertEquals(ApiManager.SERVERWEB + "ve-chung-toi-mobile", loaded(about, R.id.wvHelpWeb));
    }
}
