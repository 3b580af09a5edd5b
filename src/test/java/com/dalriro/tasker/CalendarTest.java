/*
 * Tests the calendar inside HomeActivity: tab 1 lists upcoming jobs with start, finish and
 * contact, tab 2 lists finished jobs to rate, and there are a job-detail fragment and a search
 * fragment. Each test prepares jobs through the API as the signed-in tasker (take, then startJob
 * and finishJob when needed). It then drives the screen and compares rows, dialogs and toasts with
 * the server's job record. rows keeps only list children that hold a tvDC or tvDC2 view, so
 * footers never count. row waits until the wanted index exists and then reads it fresh, because
 * the lists rebind after each server answer. screen keeps the controller of the last calendar
 * opened, so a test can recreate the activity.
 */
package com.dalriro.tasker;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TabWidget;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.adapter.menu.Tab1CalendarAdapter;
import com.dalriro.tasker.adapter.menu.Tab2CalendarAdapter;
import com.dalriro.tasker.model.calendar.Comment;
import com.dalriro.tasker.model.calendar.Schedule;
import com.dalriro.tasker.model.home.step1.Datum;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.calendar.CalendarFragment;
import com.dalriro.tasker.ui.menu.calendar.CalendarSearchFragment;
import com.dalriro.tasker.ui.menu.calendar.DetailCalendarFragment;
import com.dalriro.tasker.utils.ParserMoney;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 to 15: upcoming jobs (start, finish, contact), rating a finished job, a job's detail, searching own jobs. */
public class CalendarTest extends JobTestBase {

    /** Takes the first open job that passes the test, as the tasker; category 1, which the job lists page through, last. */
    static Datum take(ApiManager api, Predicate<Datum> which) throws Exception {
        // Scans categories from 5 down to 1, first page of up to 50 jobs each. The first job that
        // passes is taken by its id and returned as it was listed before the take. If no category
        // has a match, the test fails with an AssertionError.
        for (int category = 5; category >= 1; category--) {
            for (Datum job : api.list_schedules(category, null, 1, 50).execute().body().getDatas()) {
                if (which.test(job)) {
                    api.take_job(job.getId()).execute();
                    return job;
                }
            }
        }
        throw new AssertionError("no open job left");
    }

    /**
     * Uses the test's own api(), so jobs are taken as the signed-in tasker.
     */
    private Datum take(Predicate<Datum> which) throws Exception {
        return take(api(), which);
    }

    /**
     * Kept so a test can recreate the activity and then read the rebuilt one through screen.get().
     */
    private ActivityController<HomeActivity> screen;

    private HomeActivity openCalendar() {
        screen = homeController(true);
        open(screen.get(), R.id.mCalendar, CalendarFragment.class);
        return screen.get();
    }

    /** Takes a job and has the server start and finish it. */
    private Datum finished() throws Exception {
        // Started and then finished through the API, in that order, so the job lands in the
        // finished tab without touching the screen.
        Datum job = take(j -> true);
        api().startJob(job.getId()).execute();
        api().finishJob(job.getId()).execute();
        return job;
    }

    /** Opens the calendar's finished tab and taps the first job's rating button. */
    private View rateFirstFinished() {
        HomeActivity home = openCalendar();
        // Tab index 1 is the second tab, the finished jobs. The decor view is returned so later
        // row lookups search the whole window.
        click(((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(1));
        View list = home.getWindow().getDecorView();
        click(row(list, R.id.rvTab2, 0).findViewById(R.id.btnDanhGia));
        return list;
    }

    /** The list's job rows on screen, without its footer. */
    private List<View> rows(View root, int list) {
        // Only children the RecyclerView currently holds are seen, so rows scrolled off screen are
        // not counted.
        RecyclerView rv = root.findViewById(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.tvDC) != null || rv.getChildAt(i).findViewById(R.id.tvDC2) != null) {
                rows.add(rv.getChildAt(i));
            }
        }
        return rows;
    }

    private View row(View root, int list, int index) {
        // The wait keeps a slow load from failing the index. The rows are then read again so the
        // view returned is the one shown now.
        waitFor("row " + index, () -> rows(root, list).size() > index);
        return rows(root, list).get(index);
    }

    /**
     * The tests expect 1 after a start and 2 after a finish.
     */
    private int status(Datum job) {
        return server().job(job.getId()).get("status").getAsInt();
    }

    @Test
    public void upcomingJobStartsFinishesAndContactsCustomer() throws Exception {
        signedIn("cal", true);
        Datum job = take(j -> true);
        View list = openCalendar().getWindow().getDecorView();
        View row = row(list, R.id.rvTab1, 0);
        // The upcoming row shows the job's service and customer, with a start button labelled "Bắt
        // đầu".
        assertEquals(job.getService(), text(row, R.id.tvCV));
        assertEquals(job.getUser().getName(), text(row, R.id.tvNTH));
        assertEquals("Bắt đầu", text(row, R.id.mJob));

        // Granted before tapping, so the call goes straight through. upcomingJobRules covers the
        // case without the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(row.findViewById(R.id.btnLienHe));
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals(job.getUser().getName(), text(contact.getWindow().getDecorView(), R.id.tvDialogName));
        assertEquals(job.getUser().getTelephone(), text(contact.getWindow().getDecorView(), R.id.tvDialogSdt));
        click(contact.findViewById(R.id.viewCall));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the customer's telephone as a tel: URI.
        assertEquals("tel:" + job.getUser().getTelephone(), call.getDataString());
        contact.dismiss();

        // After each tap the row is fetched again, since the list is rebound with the server's
        // answer.
        click(row.findViewById(R.id.mJob));
        waitFor("started", () -> "Hoàn thành".equals(text(row(list, R.id.rvTab1, 0), R.id.mJob)));
        assertEquals(1, status(job));
        click(row(list, R.id.rvTab1, 0).findViewById(R.id.mJob));
        // A finished job leaves the upcoming tab entirely. With one job taken, the list becomes
        // empty.
        waitFor("finished", () -> rows(list, R.id.rvTab1).isEmpty());
        assertEquals(2, status(job));
        assertEquals("Đã hoàn thành công việc", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.mText));
    }

    /**
     * Covers the other paths. Calling without the permission asks for it, and finishing the first
     * of two jobs leaves the second. If the server finishes a job the screen still shows as
     * started, tapping "Hoàn thành" gets the refusal "Công việc chưa được bắt đầu" and the row
     * stays.
     */
    @Test
    public void upcomingJobRules() throws Exception {
        signedIn("calrules", true);
        take(j -> true);
        take(j -> true);
        // The order from the calendar API is assumed to match the tab's rows, so mine.get(1) is
        // the row left after the first job finishes.
        List<Schedule> mine = api().getCalendar(1, 1, 20).execute().body().getData().getSchedules();
        HomeActivity home = openCalendar();
        View list = home.getWindow().getDecorView();
        // Waiting for the second row makes sure both jobs are listed before anything is tapped.
        row(list, R.id.rvTab1, 1);

        click(row(list, R.id.rvTab1, 0).findViewById(R.id.btnLienHe));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.viewCall));
        // Without the permission no call intent is started; the permission request is recorded
        // instead.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        ShadowDialog.getLatestDialog().dismiss();

        click(row(list, R.id.rvTab1, 0).findViewById(R.id.mJob));
        waitFor("started", () -> "Hoàn thành".equals(text(row(list, R.id.rvTab1, 0), R.id.mJob)));
        click(row(list, R.id.rvTab1, 0).findViewById(R.id.mJob));
        waitFor("finished", () -> rows(list, R.id.rvTab1).size() == 1);
        assertEquals(mine.get(1).getService(), text(row(list, R.id.rvTab1, 0), R.id.tvCV));
        click(row(list, R.id.rvTab1, 0).findViewById(R.id.mJob));
        waitFor("the second started", () -> "Hoàn thành".equals(text(row(list, R.id.rvTab1, 0), R.id.mJob)));
        assertEquals(1, server().job(mine.get(1).getId()).get("status").getAsInt());

        // Finished behind the screen's back, so the screen still offers "Hoàn thành" for a job the
        // server has already closed.
        api().finishJob(mine.get(1).getId()).execute();
        click(row(list, R.id.rvTab1, 0).findViewById(R.id.mJob));
        waitFor("the refusal", () -> "Công việc chưa được bắt đầu".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(list, R.id.rvTab1).size());
    }

    /**
     * A rating of 3 with a review is sent, the dialog closes with "Gửi thành công", and the server
     * holds the rate, is_rated 1 and the review. The row then hides its rating button.
     */
    @Test
    public void finishedJobRatesCustomer() throws Exception {
        signedIn("rate", true);
        Datum job = finished();
        View list = rateFirstFinished();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(job.getUser().getName(), text(dialog.getWindow().getDecorView(), R.id.tvDialogName2));
        ((RatingBar) dialog.findViewById(R.id.ratingBarTab2)).setRating(3);
        ((EditText) dialog.findViewById(R.id.edDialogNhanXet)).setText("Khách thân thiện");
        click(dialog.findViewById(R.id.btnSendDialog));
        waitFor("the rating sent", () -> !dialog.isShowing());
        assertEquals("Gửi thành công", ShadowToast.getTextOfLatestToast());
        JsonObject held = server().job(job.getId());
        assertEquals(3, held.get("rate").getAsInt());
        assertEquals(1, held.get("is_rated").getAsInt());
        assertEquals("Khách thân thiện", held.get("review").getAsString());
        assertEquals(View.GONE, row(list, R.id.rvTab2, 0).findViewById(R.id.btnDanhGia).getVisibility());
    }

    /**
     * Closing the dialog with its X sends nothing. Reopening it and sending after the same job has
     * already been rated through the API gets a refusal. The refusal is seen only as a log line
     * under the tag "Dialog", the dialog stays open, the server keeps the earlier rate of 5, and
     * the rating button stays visible.
     */
    @Test
    public void ratingRefusedKeepsDialogOpen() throws Exception {
        signedIn("rerate", true);
        Datum job = finished();
        View list = rateFirstFinished();
        Dialog closed = ShadowDialog.getLatestDialog();
        click(closed.findViewById(R.id.imgTatDialog));
        assertFalse(closed.isShowing());
        assertEquals(0, server().job(job.getId()).get("is_rated").getAsInt());

        click(row(list, R.id.rvTab2, 0).findViewById(R.id.btnDanhGia));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBarTab2)).setRating(2);
        // Rates the job's customer first, by job id, so that the app's later attempt comes second.
        Comment earlier = new Comment();
        earlier.setUser_id(job.getUser().getId());
        earlier.setId(job.getId());
        earlier.setRate(5);
        earlier.setReview("");
        api().rateUser(earlier).execute();
        click(dialog.findViewById(R.id.btnSendDialog));
        waitFor("the refusal", () -> !ShadowLog.getLogsForTag("Dialog").isEmpty());
        assertTrue(dialog.isShowing());
        assertEquals(5, server().job(job.getId()).get("rate").getAsInt());
        assertEquals(View.VISIBLE, row(list, R.id.rvTab2, 0).findViewById(R.id.btnDanhGia).getVisibility());
    }

    /**
     * Takes one job with a note and a discount and one without a note, then opens each from the
     * calendar. For example, with price "200000", discount 20000 and app_fee 30000, the expected
     * values are 220000 before the discount, 200000 after it, and 170000 for the partner, each
     * formatted by ParserMoney. A missing note shows "Không có", and the take-job button is hidden
     * because the job is already the tasker's.
     */
    @Test
    public void jobDetailFromCalendar() throws Exception {
        signedIn("detail", true);
        take(j -> j.getJob().getNote() != null && j.getDiscount() > 0);
        take(j -> j.getJob().getNote() == null);
        List<Schedule> mine = api().getCalendar(1, 1, 20).execute().body().getData().getSchedules();
        HomeActivity home = openCalendar();
        View list = home.getWindow().getDecorView();
        row(list, R.id.rvTab1, 1);
        for (int i = 0; i < 2; i++) {
            Schedule job = mine.get(i);
            click(row(list, R.id.rvTab1, i));
            View detail = shown(home, DetailCalendarFragment.class).getView();
            assertEquals(job.getServiceCode(), text(detail, R.id.tvMaDichVu));
            assertEquals(job.getCategory(), text(detail, R.id.tvTitleHeader));
            assertEquals(job.getUser().getName(), text(detail, R.id.tvNguoiSuDung));
            // The schedule holds its price as a string, so it is parsed before the sums.
            int price = Integer.parseInt(job.getPrice());
            assertEquals(ParserMoney.parserMoney(price + job.getDiscount()), text(detail, R.id.tvGiaDichVu));
            assertEquals(ParserMoney.parserMoney(price), text(detail, R.id.tvGiaSauKhuyenMai));
            assertEquals(ParserMoney.parserMoney(price - job.getApp_fee()), text(detail, R.id.tvTongThuPartner));
            String note = job.getJob().getNote();
            assertEquals(note != null ? note : "Không có", text(detail, R.id.tvNguoiDungNhacNho));
            assertEquals(View.GONE, detail.findViewById(R.id.btnNhanViec).getVisibility());
            click(detail.findViewById(R.id.btLeft));
            // The back stack must be empty again before the next row is tapped, or the tap would
            // miss the calendar list.
            waitFor("back to the calendar", () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        }
    }

    @Test
    public void jobDetailRebuiltBySystemKeepsItsJob() throws Exception {
        signedIn("rebuilt", true);
        Datum job = take(j -> true);
        click(row(openCalendar().getWindow().getDecorView(), R.id.rvTab1, 0));
        shown(screen.get(), DetailCalendarFragment.class);
        // Recreating the activity stands in for the system rebuilding it. The detail fragment must
        // come back showing the same job.
        screen.recreate();
        View detail = shown(screen.get(), DetailCalendarFragment.class).getView();
        assertEquals(job.getService(), text(detail, R.id.tvDichVu));
        assertEquals(job.getUser().getName(), text(detail, R.id.tvNguoiSuDung));
    }

    @Test
    public void reusedRowShowsOnlyItsOwnJobsEnd() throws Exception {
        signedIn("rows", true);
        finished();
        take(j -> true);
        // Position 0 is a finished job from the old-schedules list and position 1 an upcoming one,
        // both fed to each adapter.
        List<Schedule> both = Arrays.asList(api().getCalendar(2, 1, 20).execute().body().getData().getOldSchedules().get(0),
                api().getCalendar(1, 1, 20).execute().body().getData().getSchedules().get(0));
        HomeActivity home = home(true);
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : Arrays.asList(new Tab1CalendarAdapter(both, home), new Tab2CalendarAdapter(both, home))) {
            // The adapters are built directly and bound by hand, with viewType 0, so one holder
            // can be reused across two positions.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
            adapter.onBindViewHolder(holder, 0);
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.mLLDayEnd).getVisibility());
            // Rebinding the same holder to the job at position 1 must hide the day-end block and
            // clear its text, not leave position 0's value behind.
            adapter.onBindViewHolder(holder, 1);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.mLLDayEnd).getVisibility());
            assertEquals("", text(holder.itemView, R.id.mDayEnd));
        }
    }

    /**
     * Takes eleven "Dọn dẹp nhà cửa" jobs. A search by one job's service code ends after a single
     * result, with the footer showing the end-of-list text. A broader search afterwards must still
     * load a first page of 10 and then a second page, showing that the ended state does not carry
     * over to a new query.
     */
    @Test
    public void newSearchLoadsMorePagesAfterAnEndedOne() throws Exception {
        signedIn("searchpages", true);
        Datum one = take(j -> j.getCategory().equals("Dọn dẹp nhà cửa"));
        for (int i = 0; i < 10; i++) take(j -> j.getCategory().equals("Dọn dẹp nhà cửa"));
        HomeActivity home = openCalendar();
        click(home.findViewById(R.id.btRight));
        View search = shown(home, CalendarSearchFragment.class).getView();
        RecyclerView list = search.findViewById(R.id.mReView);
        SearchView box = search.findViewById(R.id.mSearch);
        box.setQuery(one.getServiceCode(), true);
        String noMore = home.getString(R.string.empty_list);
        waitFor("the end of the one result", () -> {
            // The footer is read only when the adapter holds exactly two items: the one job plus
            // the footer at position 1.
            RecyclerView.ViewHolder footer = list.getAdapter() == null || list.getAdapter().getItemCount() != 2 ? null
                    : list.findViewHolderForAdapterPosition(1);
            ArrayList<View> found = new ArrayList<>();
            if (footer != null) footer.itemView.findViewsWithText(found, noMore, View.FIND_VIEWS_WITH_TEXT);
            return found.stream().anyMatch(View::isShown);
        });
        box.setQuery("dọn dẹp", true);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the last item of the first page is what asks for the next page.
        list.scrollToPosition(9);
        waitFor("the second page", () -> {
            // Repeated inside the wait, because position 10 exists only after the second page has
            // arrived.
            list.scrollToPosition(10);
            RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(10);
            return last != null && last.itemView.findViewById(R.id.tvDC) != null;
        });
    }

    @Test
    public void searchOwnJobs() throws Exception {
        signedIn("search", true);
        Datum wanted = take(j -> true);
        // The second job's address neither contains nor is contained in the first's, so a search
        // by the first address can match one row only.
        take(j -> !j.getAddress().contains(wanted.getAddress()) && !wanted.getAddress().contains(j.getAddress()));
        HomeActivity home = openCalendar();
        click(home.findViewById(R.id.btRight));
        View search = shown(home, CalendarSearchFragment.class).getView();
        SearchView box = search.findViewById(R.id.mSearch);
        box.setQuery(wanted.getAddress(), true);
        View row = row(search, R.id.mReView, 0);
        assertEquals(1, rows(search, R.id.mReView).size());
        assertEquals(wanted.getAddress(), text(row, R.id.tvDC));
        assertEquals(wanted.getService(), text(row, R.id.tvCV));

        box.setQuery("không có việc này", true);
        // A query that matches nothing must leave no job rows, only a footer at most.
        waitFor("no rows", () -> rows(search, R.id.mReView).isEmpty());
    }
}
