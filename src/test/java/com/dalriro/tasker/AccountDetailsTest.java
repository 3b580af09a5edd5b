/*
 * Drives the account details form inside HomeActivity under Robolectric and checks the results
 * through server(). The helpers share home and form, which openDetails sets, so it must run before
 * text, type, pickBirth, save and pick. pick must also follow a click that launched the chooser.
 * One test fills and saves everything, then compares the server's account with what was typed and
 * picked. The other saves with one bad field at a time.
 */
package com.dalriro.tasker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.ui.menu.setting.DetailAccFragment;
import com.dalriro.tasker.ui.menu.setting.ReviewProfileFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: account details edited and saved with an avatar and documents, the profile review, and the form's checks. */
public class AccountDetailsTest extends JobTestBase {
    private HomeActivity home;
    private View form;

    /**
     * Clicks mSetting, runs the main looper for 200 ms and takes the DetailAccFragment on screen.
     * It then waits until the email field shows the given address, which means the account has
     * loaded into the form.
     */
    private DetailAccFragment openDetails(String email) {
        home = home(true);
        click(home.findViewById(R.id.mSetting));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        DetailAccFragment details = shown(home, DetailAccFragment.class);
        form = details.getView();
        waitFor("the account", () -> email.equals(text(R.id.mEmail)));
        return details;
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /**
     * The month is zero-based, as DatePickerDialog uses it: (1991, 2, 5) is 5 March 1991 and shows
     * as 05-03-1991.
     */
    private void pickBirth(int year, int month, int day) {
        click(form.findViewById(R.id.mBirth));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Toasts are reset first, so the text returned belongs to this save click.
     */
    private String save() {
        ShadowToast.reset();
        click(form.findViewById(R.id.btnSaveAcc));
        return ShadowToast.getTextOfLatestToast();
    }

    private File image(String name, int width) throws Exception {
        File file = new File(home.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the last chooser started for result with RESULT_OK and the file's URI, then idles so
     * the form can handle it.
     */
    private void pick(File file) {
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /**
     * Native graphics mode makes Bitmap compress and decode produce real image bytes, which the
     * PNG inputs and the JPEG checks depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editDetailsUploadImagesAndReviewProfile() throws Exception {
        String email = signedIn("details", true);
        openDetails(email);
        // The email is swapped for a fresh one, so the server lookup and the review check below
        // use the new address.
        email = uniqueEmail("renamed");
        type(R.id.mEmail, email);
        type(R.id.mName, "Trần Thị Bình");
        type(R.id.mPhone, "0987654321");
        type(R.id.mAddress, "5 Hàng Bài, Hà Nội");
        ((Spinner) form.findViewById(R.id.mGender)).setSelection(2);
        pickBirth(1991, 2, 5);
        assertEquals("05-03-1991", text(R.id.mBirth));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        click(form.findViewById(R.id.mAvatar));
        File avatar = image("avatar.png", 300);
        pick(avatar);
        RecyclerView strip = form.findViewById(R.id.rvImage);
        // Measuring and laying out the strip creates its child views; without this, getChildAt(0)
        // would be null.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 300);
        // The first row's image is clicked twice, each time opening the chooser: once for a real
        // PNG and once for a file that holds text bytes.
        click(strip.getChildAt(0).findViewById(R.id.row_image));
        File document = image("document.png", 500);
        pick(document);
        click(strip.getChildAt(0).findViewById(R.id.row_image));
        File unreadable = new File(home.getExternalFilesDir(null), "unreadable.png");
        Files.write(unreadable.toPath(), "no image".getBytes());
        pick(unreadable);
        assertEquals(3, strip.getAdapter().getItemCount());
        // The picked files' bytes are kept to show later that saving did not change them.
        byte[] avatarPicked = Files.readAllBytes(avatar.toPath()), documentPicked = Files.readAllBytes(document.toPath());

        save();
        // Gives the uploads three seconds of looper time, then polls for the change_info toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("the saved message", () -> home.getString(R.string.change_info).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject account = server().account(email);
        assertEquals("Trần Thị Bình", account.get("name").getAsString());
        assertEquals("0987654321", account.get("telephone").getAsString());
        assertEquals("5 Hàng Bài, Hà Nội", account.get("address").getAsString());
        assertEquals(2, account.get("gender").getAsInt());
        assertEquals("1991-03-05", account.get("birthday").getAsString());
        assertEquals(2, account.getAsJsonArray("documents").size());
        // Stored paths are relative to the site root, which is the API base URL with 'api/'
        // removed.
        String web = server().baseUrl().replace("api/", "");
        // The image document comes back as JPEG, while the text file is stored byte for byte as it
        // was picked.
        assertJpeg(fetch(web + account.getAsJsonArray("documents").get(0).getAsString()));
        assertArrayEquals("no image".getBytes(), fetch(web + account.getAsJsonArray("documents").get(1).getAsString()));
        assertJpeg(fetch(web + account.get("avatar").getAsString()));
        assertArrayEquals(documentPicked, Files.readAllBytes(document.toPath()));
        assertArrayEquals(avatarPicked, Files.readAllBytes(avatar.toPath()));

        click(form.findViewById(R.id.mReviewProfile));
        View review = shown(home, ReviewProfileFragment.class).getView();
        // The review loads the account by itself, so the test waits for the name before checking
        // the other fields.
        waitFor("the profile", () -> ((TextView) review.findViewById(R.id.mName)).getText().toString().equals("Trần Thị Bình"));
        assertEquals("0987654321", ((TextView) review.findViewById(R.id.mPhone)).getText().toString());
        assertEquals(email, ((TextView) review.findViewById(R.id.mEmail)).getText().toString());
        assertEquals("5 Hàng Bài, Hà Nội", ((TextView) review.findViewById(R.id.mAddress)).getText().toString());
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.rvImage)).getAdapter().getItemCount());
    }

    /** The shrunk copy that is uploaded, not the picked file. */
    private void assertJpeg(byte[] uploaded) {
        // 0xFF 0xD8 is the JPEG start-of-image marker; only these two bytes are checked.
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
    }

    private byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Each save hits the first failing check, and the next line fixes that field. The order is
     * empty name, unset birth date, empty phone, 9- and 12-digit phones, empty email and
     * binh@example. A fresh account has no birth date, which is why fixing the name leads to
     * input_birth.
     */
    @Test
    public void formChecksBeforeSaving() throws Exception {
        String email = signedIn("detailsrules", true);
        openDetails(email);
        type(R.id.mName, "");
        assertEquals(home.getString(R.string.input_name), save());
        type(R.id.mName, "Lê Văn Cường");
        assertEquals(home.getString(R.string.input_birth), save());
        pickBirth(1990, 0, 20);
        type(R.id.mPhone, "");
        assertEquals(home.getString(R.string.input_phone), save());
        type(R.id.mPhone, "091234567");
        assertEquals(home.getString(R.string.correct_phone), save());
        type(R.id.mPhone, "091234567890");
        assertEquals(home.getString(R.string.correct_phone), save());
        // Ten digits pass the phone check, so the email checks come next.
        type(R.id.mPhone, "0912345678");
        type(R.id.mEmail, "");
        assertEquals(home.getString(R.string.input_email), save());
        type(R.id.mEmail, "binh@example");
        assertEquals(home.getString(R.string.correct_email), save());
        // After three seconds of looper time the server still has the original name and a null
        // birthday, so no rejected save was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("detailsrules", server().account(email).get("name").getAsString());
        assertTrue(server().account(email).get("birthday").isJsonNull());
    }
}
