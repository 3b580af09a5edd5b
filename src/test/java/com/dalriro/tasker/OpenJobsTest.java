/*
 * Exercises the open-job list of a category in HomeStep1Fragment, the job detail in
 * HomeStep2Fragment, taking a job, and calling its customer. openCategory builds home as a login
 * does and stores the controller and activity in fields that the tests use afterwards, so it must
 * run before home is touched. The tasker helper signs in a tasker and, when asked, saves an
 * address; without one, the job detail is replaced by a dialog asking for account details.
 * Expected values come from the server's stored job records, looked up by the id shown on screen.
 */
package com.dalriro.tasker;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.adapter.home.Step1Adapter;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.home.HomeFragment;
import com.dalriro.tasker.ui.home.HomeStep1Fragment;
import com.dalriro.tasker.ui.home.HomeStep2Fragment;
import com.dalriro.tasker.ui.menu.setting.DetailAccFragment;
import com.dalriro.tasker.utils.ParserMoney;
import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MultipartBody;
import stubserver.TaskerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: a category's open jobs with paging and refresh; a job's detail, taking it, calling its customer. */
public class OpenJobsTest extends JobTestBase {
    /**
     * Kept so a test can have the system recreate home. After recreate, home still points to the
     * old instance and screen.get() gives the new one.
     */
    private ActivityController<HomeActivity> screen;
    private HomeActivity home;

    /**
     * Saves the address as a multipart form through setDetailUser. Passing false leaves the
     * account without one, which the no-address test needs.
     */
    private String tasker(String name, boolean address) throws Exception {
        String email = signedIn(name, true);
        if (address) {
            api().setDetailUser(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("address", "5 Kim Mã, Ba Đình, Hà Nội").build()).execute();
        }
        return email;
    }

    /** From home, taps the category and waits for its first page of jobs. */
    private RecyclerView openCategory(int position) {
        screen = homeController(true);
        home = screen.get();
        // Taps the category row at the given position in home's category list.
        click(row(shown(home, HomeFragment.class).getView().findViewById(R.id.rvItem), position).itemView);
        RecyclerView jobs = shown(home, HomeStep1Fragment.class).getView().findViewById(R.id.rvHomeStep1);
        // Waits for the first job row, so callers receive a list whose first page has loaded.
        row(jobs, 0);
        return jobs;
    }

    /**
     * Counts server jobs with tasker_id 0 in the named category, walking ids upward from 101 and
     * stopping at the first missing id. For example, if ids 101 to 140 exist and 25 of them are
     * unassigned in the category, the result is 25.
     */
    static int openJobs(TaskerServer server, String category) {
        int count = 0;
        for (int id = 101; server.job(id) != null; id++) {
            JsonObject job = server.job(id);
            if (job.get("tasker_id").getAsInt() == 0 && job.get("category").getAsString().equals(category)) count++;
        }
        return count;
    }

    /**
     * Scrolling to the last item is what asks the list for its next page.
     */
    private void toEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /**
     * Builds a single-pointer touch at x 100 whose down time and event time are both now.
     */
    private void touch(RecyclerView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void categoryJobsPageToTheEndAndRefresh() throws Exception {
        tasker("pages", true);
        int open = openJobs(server(), "Dọn dẹp nhà cửa");
        // The paging steps below need more jobs than a first page of 20 shows.
        assertTrue("category 1 needs more than a page of open jobs", open > 20);
        RecyclerView jobs = openCategory(0);
        assertEquals("Dọn dẹp nhà cửa", text(shown(home, HomeStep1Fragment.class).getView(), R.id.tvTitleHeader));
        assertEquals(20, jobs.getAdapter().getItemCount());

        toEnd(jobs);
        waitFor("the second page", () -> jobs.getAdapter().getItemCount() == open);
        toEnd(jobs);
        // The last row must be a job row, not a loading row.
        assertTrue(row(jobs, open - 1) instanceof Step1Adapter.Step1Holder);
        // Scrolling to the end again asks for a third page, which is empty and must leave the
        // count unchanged.
        waitFor("the empty third page", () -> jobs.getAdapter().getItemCount() == open);
        toEnd(jobs);
        assertEquals(open, jobs.getAdapter().getItemCount());

        jobs.scrollToPosition(0);
        idle();
        // Drags 200 pixels down from the top of the list to pull a refresh.
        touch(jobs, MotionEvent.ACTION_DOWN, 50);
        touch(jobs, MotionEvent.ACTION_MOVE, 250);
        touch(jobs, MotionEvent.ACTION_UP, 250);
        // The refresh must reset the list to a first page of 20 with a job row at the top.
        waitFor("the first page again", () -> jobs.getAdapter().getItemCount() == 20
                && jobs.findViewHolderForAdapterPosition(0) instanceof Step1Adapter.Step1Holder);
    }

    @Test
    public void withoutAnAddressJobsAskToUpdateInformation() throws Exception {
        tasker("noaddress", false);
        RecyclerView jobs = openCategory(0);
        click(row(jobs, 0).itemView.findViewById(R.id.btnDetail));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without an address, tapping the detail button shows this dialog instead of the detail
        // screen.
        assertEquals(home.getString(R.string.notification_service), text(dialog.getWindow().getDecorView(), android.R.id.message));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shown(home, DetailAccFragment.class);
        // Accepting the dialog leads to account details, and no job detail is ever added.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof HomeStep2Fragment));
    }

    @Test
    public void takesAJobAndCallsItsCustomer() throws Exception {
        String email = tasker("take", true);
        RecyclerView jobs = openCategory(2);
        click(row(jobs, 0).itemView.findViewById(R.id.btnDetail));
        View detail = shown(home, HomeStep2Fragment.class).getView();
        // Drops every non-digit from the shown code, so a code like "X 123" yields job id 123.
        int id = Integer.parseInt(text(detail, R.id.tvMaDichVu).replaceAll("\\D", ""));
        JsonObject job = server().job(id);
        JsonObject customer = job.getAsJsonObject("user");
        assertEquals(job.get("service").getAsString(), text(detail, R.id.tvDichVu));
        assertEquals(customer.get("name").getAsString(), text(detail, R.id.tvNguoiSuDung));
        int price = job.get("price").getAsInt();
        // The service price shown is price plus discount, and the partner total is price minus the
        // app fee. For example, price 200000, discount 20000 and fee 30000 show 220000 and 170000.
        assertEquals(ParserMoney.parserMoney(price + job.get("discount").getAsInt()), text(detail, R.id.tvGiaDichVu));
        assertEquals(ParserMoney.parserMoney(price - job.get("app_fee").getAsInt()), text(detail, R.id.tvTongThuPartner));

        click(detail.findViewById(R.id.btnNhanViec));
        // The call dialog is recognised by its tvPhoneUser view.
        waitFor("the call dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoneUser) != null);
        Dialog call = ShadowDialog.getLatestDialog();
        String phone = customer.get("telephone").getAsString();
        assertEquals(phone, text(call.getWindow().getDecorView(), R.id.tvPhoneUser));
        // The job is fetched again because taking it changed the server's record.
        job = server().job(id);
        assertEquals(server().account(email).get("id").getAsInt(), job.get("tasker_id").getAsInt());
        assertEquals(0, job.get("status").getAsInt());

        // CALL_PHONE is granted before the tap, so the tap can start the call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(call.findViewById(R.id.view_call_home_step2));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        assertFalse(call.isShowing());
        // After the call starts, the dialog closes and the job list shows again.
        shown(home, HomeStep1Fragment.class);
    }

    @Test
    public void jobDetailRebuiltBySystemKeepsItsJob() throws Exception {
        tasker("rebuilt", true);
        click(row(openCategory(2), 0).itemView.findViewById(R.id.btnDetail));
        String code = text(shown(home, HomeStep2Fragment.class).getView(), R.id.tvMaDichVu);
        screen.recreate();
        // Reads from the controller because the home field still holds the activity before
        // recreate.
        View detail = shown(screen.get(), HomeStep2Fragment.class).getView();
        assertEquals(code, text(detail, R.id.tvMaDichVu));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnNhanViec).getVisibility());
    }

    @Test
    public void aJobAnotherTaskerTookIsRefused() throws Exception {
        signedIn("rival", true);
        // Each signedIn overwrites the saved token, so reading it right after captures that
        // account's token.
        String rival = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_SAVE_TOKEN_TASKER", "");
        tasker("late", true);
        String mine = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_SAVE_TOKEN_TASKER", "");
        RecyclerView jobs = openCategory(1);
        click(row(jobs, 0).itemView.findViewById(R.id.btnDetail));
        View detail = shown(home, HomeStep2Fragment.class).getView();
        int id = Integer.parseInt(text(detail, R.id.tvMaDichVu).replaceAll("\\D", ""));
        // Takes the job as the rival and then restores the later tasker's token, so the app's next
        // request comes from the late account.
        saveToken(rival);
        api().take_job(id).execute();
        saveToken(mine);
        int taker = server().job(id).get("tasker_id").getAsInt();

        click(detail.findViewById(R.id.btnNhanViec));
        // The app must report the job as taken with a toast, open no call dialog, and leave the
        // rival as the tasker.
        waitFor("the refusal", () -> "Công việc đã có người nhận".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoneUser));
        assertEquals(taker, server().job(id).get("tasker_id").getAsInt());
    }
}
