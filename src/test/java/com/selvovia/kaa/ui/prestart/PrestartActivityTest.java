/*
 * Tests the pre-start checklist shown while the program has not yet begun. inPrestart moves the
 * first promotion's start ten days ahead, resets user 1's photo to the default image and clears
 * has_seen_tutorial before signing in. open builds the screen and waits for task rows; task reads
 * a row by index and badge reads the drawable resource the row's badge was created from. The tests
 * check that the login screen leads here, the five tasks and their badges, the photo upload
 * through the picker and cropper, and where each other task leads.
 */
package com.selvovia.kaa.ui.prestart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.server.Store;
import com.selvovia.kaa.ui.devices.DevicesActivity;
import com.selvovia.kaa.ui.settings.GoalActivity;
import com.selvovia.kaa.ui.startup.LoginActivity;
import com.selvovia.kaa.ui.startup.SplashActivity;
import com.selvovia.kaa.ui.team.NoTeamActivity;
import com.selvovia.kaa.ui.tutorial.TutorialActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import android.support.v7.app.AlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrestartActivityTest {
    @Rule public AppServer app = new AppServer();

    private Store store;

    /** The program starts in ten days; alice has no photo yet and hasn't seen the tutorial. */
    @Before
    public void inPrestart() {
        store = app.server.getStore();
        JsonObject promotion = new JsonObject();
        // A start date ten days ahead puts the program in its pre-start phase; the start-date
        // label is checked against the same date.
        promotion.addProperty("starts_on", LocalDate.now().plusDays(10).toString());
        store.update("promotions", 1, promotion);
        JsonObject user = store.get("users", 1);
        // The default image makes the photo task pending, and the cleared flag makes the tutorial
        // task pending.
        user.getAsJsonObject("profile").getAsJsonObject("image").addProperty("url", "/images/users/default.png");
        user.getAsJsonObject("flags").addProperty("has_seen_tutorial", false);
        store.update("users", 1, user);
        app.signIn();
    }

    private static PrestartActivity open(Intent intent) {
        PrestartActivity prestart = Robolectric.buildActivity(PrestartActivity.class, intent).setup().get();
        ViewGroup tasks = prestart.findViewById(R.id.lyt_tasks_list);
        // Task rows are added once loading finishes, so the screen is returned only after the
        // first one exists.
        AppServer.waitFor(() -> tasks.getChildCount() > 0);
        return prestart;
    }

    private static PrestartTaskView task(PrestartActivity prestart, int index) {
        return (PrestartTaskView) ((ViewGroup) prestart.findViewById(R.id.lyt_tasks_list)).getChildAt(index);
    }

    private static int badge(PrestartTaskView task) {
        ImageView badge = task.findViewById(R.id.img_badge);
        // A filled background marks a task as done and an empty one as pending, so the badge is
        // identified by its source resource id.
        return shadowOf(badge.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startOpensTheChecklistInSequenceWithEachTaskState() {
        // Login with the logged-in extra moves on to another screen, which is started after the
        // session loads, hence the wait.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(SplashActivity.LOGGED_IN_EXTRA, true)).setup().get();
        AppServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PrestartActivity.class.getName(), next.getComponent().getClassName());

        PrestartActivity prestart = open(next);
        String[] titles = {"UPLOAD A PHOTO", "SEE HOW IT WORKS", "SET YOUR GOAL", "JOIN A TEAM", "CONNECT A DEVICE"};
        ViewGroup tasks = prestart.findViewById(R.id.lyt_tasks_list);
        assertEquals(titles.length, tasks.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) task(prestart, i).findViewById(R.id.txt_title)).getText().toString());
        }
        // The date is formatted with US English day and month names to match the label exactly.
        assertEquals(LocalDate.now().plusDays(10).format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US)),
                     ((TextView) prestart.findViewById(R.id.txt_start_date)).getText().toString());
        // Photo and tutorial are pending from setUp; goal and device are done and team is pending,
        // going by the stored user data.
        assertEquals(R.drawable.bg_prestart_empty, badge(task(prestart, 0)));
        assertEquals(R.drawable.bg_prestart_empty, badge(task(prestart, 1)));
        assertEquals(R.drawable.bg_prestart_fill, badge(task(prestart, 2)));
        assertEquals(R.drawable.bg_prestart_empty, badge(task(prestart, 3)));
        assertEquals(R.drawable.bg_prestart_fill, badge(task(prestart, 4)));
    }

    /** Picks a file, passes it through the cropper stand-in and hands the crop back to the screen. */
    private void pickAndCrop(PrestartActivity prestart, byte[] content) throws IOException {
        // The bytes are written to a cache file whose Uri is returned below as the picked file.
        File file = new File(prestart.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        // Tapping the photo task starts a GET_CONTENT pick.
        task(prestart, 0).performClick();
        ShadowActivity shadow = shadowOf(prestart);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning the file as the pick result makes the screen start the cropper next.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadow.getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper's result code and intent are fed back to the screen, which then uploads the
        // crop.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private String photoUrl() {
        return store.get("users", 1).getAsJsonObject("profile").getAsJsonObject("image").get("url").getAsString();
    }

    @Test
    public void photoTaskIsDoneOnlyAfterItsUpload() throws IOException {
        PrestartActivity prestart = open(null);
        assertEquals(R.drawable.bg_prestart_empty, badge(task(prestart, 0)));

        // The upload accepts these bytes; the stored URL then moves under /images/uploads/, and
        // only after that does the badge fill.
        pickAndCrop(prestart, new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 0});
        AppServer.waitFor(() -> photoUrl().startsWith("/images/uploads/"));
        AppServer.waitFor(() -> badge(task(prestart, 0)) == R.drawable.bg_prestart_fill);
    }

    @Test
    public void failedUploadShowsSnackbarAndLeavesTaskPending() throws IOException {
        PrestartActivity prestart = open(null);
        // Plain text bytes are sent through the same path so that the upload is expected to fail.
        pickAndCrop(prestart, "not an image".getBytes());

        int id = android.support.design.R.id.snackbar_text;
        AppServer.waitFor(() -> prestart.getWindow().getDecorView().findViewById(id) != null);
        TextView snackbar = prestart.getWindow().getDecorView().findViewById(id);
        assertEquals(prestart.getString(R.string.image_upload_failed), snackbar.getText().toString());
        // After the failure the stored URL is still the default and the badge stays empty.
        assertEquals("/images/users/default.png", photoUrl());
        assertEquals(R.drawable.bg_prestart_empty, badge(task(prestart, 0)));
    }

    @Test
    public void tasksOpenTutorialGoalDevicesAndTheTeamDialog() {
        PrestartActivity prestart = open(null);
        ShadowActivity shadow = shadowOf(prestart);
        // screens[i - 1] is where task i leads; the team task, index 3, holds null because it
        // opens a dialog, which is checked below.
        Class<?>[] screens = {TutorialActivity.class, GoalActivity.class, null, DevicesActivity.class};
        for (int i = 1; i < 5; i++) {
            if (screens[i - 1] != null) {
                task(prestart, i).performClick();
                assertEquals(screens[i - 1].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            }
        }

        // The team task opens a dialog whose positive button leads to NoTeamActivity.
        task(prestart, 3).performClick();
        AppServer.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppServer.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(NoTeamActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
