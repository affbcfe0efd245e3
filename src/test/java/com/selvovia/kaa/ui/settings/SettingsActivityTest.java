/*
 * Covers the Settings screen's account form and profile photo against the AppServer rule's server.
 * open signs in, builds SettingsActivity and keeps it in a field that the small helpers read.
 * text, type and select act on that activity, and the last two idle the main looper so the
 * listeners that enable save have run. Tests edit names, e-mail, locations and passwords, then
 * check the stored user, the save button's state, the unsaved-changes dialog, the location rules
 * set by the promotion, and the photo upload through the image cropper.
 */
package com.selvovia.kaa.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.promotions.Location;
import com.selvovia.kaa.data.users.Credentials;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.views.NavigationDrawerView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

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
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Account details and profile photo, from the Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule public AppServer app = new AppServer();

    /**
     * Set by open; every helper reads it, so each test must call open first.
     */
    private SettingsActivity settings;

    private SettingsActivity open() {
        app.signIn();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Also waits for the action button to exist, because tests click it right after open.
        AppServer.waitFor(() -> text(R.id.txt_email).length() > 0 && settings.findViewById(R.id.btn_action) != null);
        return settings;
    }

    private String text(int id) {
        return ((EditText) settings.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) settings.findViewById(id)).setText(text);
        // Idling after each change runs the listeners that recompute whether save is enabled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int spinner, int position) {
        ((Spinner) settings.findViewById(spinner)).setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View save() {
        return settings.findViewById(R.id.btn_action);
    }

    private JsonObject storedUser() {
        return app.server.getStore().get("users", 1);
    }

    @Test
    public void editedDetailsAreSavedAndTheNewPasswordSignsIn() {
        open();
        type(R.id.txt_first_name, "Alicia");
        type(R.id.txt_last_name, "Baker");
        type(R.id.txt_email, "alicia@example.com");
        // Parent location position 1 is stored as location_id 5.
        select(R.id.spinner_parent_location, 1);
        type(R.id.txt_password_one, "newpass1");
        type(R.id.txt_password_two, "newpass1");
        assertTrue(save().isEnabled());
        save().performClick();

        // Waits on the stored e-mail, then reads the other profile fields written by the same
        // save.
        AppServer.waitFor(() -> "alicia@example.com".equals(storedUser().get("email").getAsString()));
        JsonObject user = storedUser();
        assertEquals("Alicia", user.getAsJsonObject("profile").get("first_name").getAsString());
        assertEquals("Baker", user.getAsJsonObject("profile").get("last_name").getAsString());
        assertEquals(5, user.get("location_id").getAsLong());
        // The store can show the change before the success message appears, so the message gets
        // its own wait.
        AppServer.waitFor(() -> settings.getString(R.string.user_update_success).equals(AppServer.snackbarText(settings)));
        // A successful save clears the password field and, because the form matches the store
        // again, turns save off.
        assertEquals("", text(R.id.txt_password_one));
        assertFalse(save().isEnabled());
        // Signing in with the new e-mail and password proves both were stored;
        // toBlocking().single() throws if authentication fails, which fails the test.
        RestClient.getUnauthorizedApiService()
                  .authenticate(new Credentials("alicia@example.com", "newpass1")).toBlocking().single();
    }

    /**
     * Waits for any snackbar and returns its text, so an unexpected message shows up in the
     * assertion failure.
     */
    private String snackbar() {
        AppServer.waitFor(() -> AppServer.snackbarText(settings) != null);
        return AppServer.snackbarText(settings);
    }

    /**
     * Both password rules report on the repeat field, not on the first one.
     */
    private CharSequence repeatError() {
        return ((EditText) settings.findViewById(R.id.txt_password_two)).getError();
    }

    @Test
    public void passwordErrorsStopTheSave() {
        open();
        type(R.id.txt_password_one, "secret12");
        type(R.id.txt_password_two, "secret13");
        save().performClick();
        // Mismatched passwords are caught before any request is made.
        assertEquals(settings.getString(R.string.settings_passwords_dont_match), repeatError().toString());

        // The repeat is set to match first, so the next check fails on strength rather than
        // mismatch; "nodigits" is long enough but has no digit.
        type(R.id.txt_password_two, "secret12");
        type(R.id.txt_password_one, "nodigits");
        type(R.id.txt_password_two, "nodigits");
        save().performClick();
        assertEquals("Use at least 6 characters, one of them a digit.", repeatError().toString());

        // A hidden progress bar and an unchanged stored password show that neither error sent a
        // request.
        assertFalse(settings.findViewById(R.id.action_progress_bar).getVisibility() == View.VISIBLE);
        assertEquals(AppServer.PASSWORD, storedUser().get("password").getAsString());
    }

    @Test
    public void saveIsOffUntilSomethingReallyChanges() {
        open();
        type(R.id.txt_password_one, "secret12");
        // A password in only the first field does not count as a change on its own.
        assertFalse(save().isEnabled());
        type(R.id.txt_first_name, "Alicia");
        assertTrue(save().isEnabled());
        type(R.id.txt_first_name, "Alice");
        // Typing the stored name back turns save off, so the button follows a comparison with
        // stored values rather than whether anything was typed.
        assertFalse(save().isEnabled());
        select(R.id.spinner_child_location, 1);
        // A location change also counts as a change.
        assertTrue(save().isEnabled());
    }

    /**
     * Waits for a dialog to be showing and checks by its message that it is the unsaved-changes
     * one.
     */
    private AlertDialog unsavedDialog() {
        AppServer.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.unsaved_data_message), message.getText().toString());
        return dialog;
    }

    @Test
    public void leavingWithEditsAsksToLeaveOrStay() {
        open();
        type(R.id.txt_first_name, "Alicia");
        settings.onBackPressed();
        // The negative button means stay: the screen stays open and the edit remains.
        unsavedDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(settings.isFinishing());
        assertEquals("Alicia", text(R.id.txt_first_name));

        NavigationDrawerView drawer = settings.findViewById(R.id.navigation_view);
        // Choosing a drawer item while edits are pending shows the same dialog before navigating.
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        unsavedDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Advances the looper by a second so work posted with a delay after Leave runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Leaving resets the field to the stored name and starts HomeActivity.
        assertEquals("Alice", text(R.id.txt_first_name));
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        type(R.id.txt_first_name, "Alicia");
        settings.onBackPressed();
        unsavedDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(settings.isFinishing());
        // Back then Leave closes the screen and discards the edit, so the store still has the
        // seeded first name.
        assertEquals("Alice", storedUser().getAsJsonObject("profile").get("first_name").getAsString());
    }

    /** A user without a saved location is asked once on leaving, and Leave closes the screen. */
    @Test
    public void withoutALocationLeaveClosesTheScreen() {
        JsonObject noLocation = new JsonObject();
        // A JSON null clears the stored location; with no location, back brings up the dialog even
        // without edits.
        noLocation.add("location_id", JsonNull.INSTANCE);
        app.server.getStore().update("users", 1, noLocation);
        open();

        settings.onBackPressed();
        AlertDialog asked = unsavedDialog();
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog instance means Leave did not bring up a second prompt.
        assertSame(asked, ShadowAlertDialog.getLatestDialog());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void failedSaveReloadsTheStoredDetails() {
        open();
        type(R.id.txt_first_name, "Alicia");
        type(R.id.txt_email, "alicia@example.com");
        // Stopping the server makes the save fail to connect.
        app.server.stop();
        save().performClick();

        assertEquals(settings.getString(R.string.user_update_failed), snackbar());
        assertEquals("Alice", text(R.id.txt_first_name));
        assertEquals(AppServer.EMAIL, text(R.id.txt_email));
        // After the failure the form matches the reloaded store, so save is off.
        assertFalse(save().isEnabled());
    }

    @Test
    public void launchpadPromotionLocksTheLocation() {
        JsonObject promotion = new JsonObject();
        promotion.addProperty("is_launchpad", true);
        app.server.getStore().update("promotions", 1, promotion);
        open();
        // A launchpad promotion disables both location spinners and relabels them, while the child
        // spinner still shows the user's stored office.
        assertFalse(settings.findViewById(R.id.spinner_parent_location).isEnabled());
        assertFalse(settings.findViewById(R.id.spinner_child_location).isEnabled());
        assertEquals("Region", ((TextView) settings.findViewById(R.id.txt_parent_location_label)).getText().toString());
        assertEquals("Office", ((TextView) settings.findViewById(R.id.txt_child_location_label)).getText().toString());
        Spinner child = settings.findViewById(R.id.spinner_child_location);
        assertEquals("Harbour Office", ((Location) child.getSelectedItem()).getName());
    }

    @Test
    public void locationsAreHiddenWithoutTheFlag() {
        JsonObject promotion = app.server.getStore().get("promotions", 1);
        // Turns one flag off in the fetched promotion and writes the whole object back through
        // update.
        promotion.getAsJsonObject("flags").addProperty("is_location_displayed", false);
        app.server.getStore().update("promotions", 1, promotion);
        open();
        assertEquals(View.GONE, settings.findViewById(R.id.lyt_locations).getVisibility());
    }

    /** Picks a file, passes it through the cropper stand-in and hands the crop back to Settings. */
    private void pickAndCrop(byte[] content) throws IOException {
        // Writes the given bytes into the app's cache directory, so the picker result can point at
        // a real file uri.
        File file = new File(settings.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        settings.findViewById(R.id.btn_change_photo).performClick();
        ShadowActivity shadow = shadowOf(settings);
        // Each getNextStartedActivity takes one queued intent, so the pick must be read before the
        // crop; receiveResult then answers the pick as if this file had been chosen.
        Intent pick = shadow.getNextStartedActivity();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Receiving the pick result makes Settings start the cropper, and that intent is the next
        // one started.
        Intent crop = shadow.getNextStartedActivity();
        // Runs the cropper activity on the crop intent and hands its result code and data back to
        // Settings.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private String photoUrl() {
        return storedUser().getAsJsonObject("profile").getAsJsonObject("image").get("url").getAsString();
    }

    @Test
    public void newPhotoIsUploadedAndSetOnTheProfile() throws IOException {
        open();
        // This content gets through the upload, unlike the plain text in the failure test below.
        pickAndCrop(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 0});
        assertEquals(settings.getString(R.string.user_update_success), snackbar());
        // The stored url moves under the uploads path, so the profile points at the new file.
        assertTrue(photoUrl().startsWith("/images/uploads/"));
    }

    @Test
    public void failedUploadKeepsThePhoto() throws IOException {
        open();
        // Content that is not an image makes the upload fail.
        pickAndCrop("not an image".getBytes());
        assertEquals(settings.getString(R.string.image_upload_failed), snackbar());
        // The profile keeps its seeded photo url.
        assertEquals("/images/users/1.png", photoUrl());
    }
}
