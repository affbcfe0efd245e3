/*
 * Robolectric tests of LogActivity, the screen for entering one day's exercise and behaviors,
 * against the AppServer test server. Helpers put entries for alice, user 1, straight into the
 * server's Store, then open the screen for a date passed as the LOG_DATE extra. The screen counts
 * as loaded once its three behavior rows exist. Saving idles the main looper first and requires
 * the save button to be enabled, so pending updates from edits are applied. Tests cover new and
 * updated entries, points and destinations, locked days, input checks, switching between minutes
 * and steps, the prompt on leaving, device step sync and the points info dialogs.
 */
package com.selvovia.kaa.ui.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.server.Store;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.util.DateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
    @Rule
    public AppServer app = new AppServer();

    private Store store() {
        return app.server.getStore();
    }

    private List<JsonObject> alicesEntries() {
        // Alice is user 1 throughout, so entries are picked by that user_id.
        return store().where("entries", entry -> entry.get("user_id").getAsLong() == 1);
    }

    /** Stores an entry of alice's for the day, as the server would hold it. */
    private long storeEntry(LocalDate day, boolean manual, int minutes, int steps) {
        // Builds the same fields the app reads for an entry. An activity row is added only when
        // minutes > 0: storeEntry(day, true, 0, 5000) stores steps 5000 with an empty activity
        // list, while 30 minutes adds one row of activity 1 with value 30.
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", 1);
        entry.addProperty("recorded_on", day.toString());
        entry.addProperty("manually_recorded", manual);
        entry.addProperty("exercise_minutes", minutes);
        entry.addProperty("exercise_steps", steps);
        JsonArray activities = new JsonArray();
        if (minutes > 0) {
            JsonObject activity = new JsonObject();
            activity.addProperty("id", 50);
            activity.addProperty("exercise_activity_id", 1);
            activity.addProperty("value", minutes);
            activities.add(activity);
        }
        entry.add("entry_exercise_activities", activities);
        entry.add("entry_behaviors", new JsonArray());
        // The returned id is the one the Store assigned, so tests can later check that saving
        // updated this entry instead of adding a new one.
        return store().insert("entries", entry).get("id").getAsLong();
    }

    private static LogActivity open(LocalDate day) {
        // The day is turned into a Date through DateUtil.localToUtil and sent as milliseconds,
        // which the screen reads back as its day.
        Intent intent = new Intent().putExtra("LOG_DATE", DateUtil.localToUtil(day).getTime());
        return waitForScreen(Robolectric.buildActivity(LogActivity.class, intent).setup().get());
    }

    private static LogActivity waitForScreen(LogActivity log) {
        ViewGroup behaviors = log.findViewById(R.id.lyt_behavior_rows);
        // Three rows is how many behaviors the test server offers, and the tests index them 0 to
        // 2.
        AppServer.waitFor(() -> behaviors.getChildCount() == 3);
        return log;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(LogActivity log, int id) {
        // Searching from the decor view reaches every view in the window, not only the content
        // view.
        return text(log.getWindow().getDecorView(), id);
    }

    private static View behavior(LogActivity log, int index) {
        return ((ViewGroup) log.findViewById(R.id.lyt_behavior_rows)).getChildAt(index);
    }

    private static void save(LogActivity log) {
        // Pending main-looper tasks run first, so changes made just before saving have updated the
        // button's enabled state when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View save = log.findViewById(R.id.btn_action);
        assertTrue(save.isEnabled());
        save.performClick();
    }

    private static void waitForSnackbar(LogActivity log, String message) {
        AppServer.waitFor(() -> {
            // The snackbar's text view comes from the support design library and is null until a
            // snackbar is shown.
            TextView snackbar = log.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
            return snackbar != null && message.equals(snackbar.getText().toString());
        });
    }

    private static AlertDialog latestDialog() {
        // Idling first makes sure a dialog that was posted has been shown before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void logsMinutesAndBehaviorsForTodayFromHome() {
        app.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppServer.waitFor(() -> home.findViewById(R.id.btn_action) != null);
        home.findViewById(R.id.btn_action).performClick();
        LogActivity log = waitForScreen(
            Robolectric.buildActivity(LogActivity.class, shadowOf(home).getNextStartedActivity()).setup().get());

        // The minutes field only exists after a new activity row has been added.
        log.findViewById(R.id.btn_new_activity).performClick();
        ViewGroup activities = log.findViewById(R.id.lyt_activity_rows);
        ((EditText) activities.getChildAt(0).findViewById(R.id.txt_value)).setText("35");
        ((CheckBox) behavior(log, 0).findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) behavior(log, 1).findViewById(R.id.edit_behavior_value)).setText("4");
        save(log);

        waitForSnackbar(log, "Your entry was saved.");
        // Only one entry for alice exists, created by this save.
        JsonObject entry = alicesEntries().get(0);
        assertEquals(LocalDate.now().toString(), entry.get("recorded_on").getAsString());
        assertEquals(35, entry.get("exercise_minutes").getAsInt());
        // 30+ minutes give 2 points, water 1 and four servings of fruit 1.
        assertEquals("4", text(log, R.id.txt_points));
    }

    @Test
    public void savingALoggedDayUpdatesItsEntry() {
        // A manual entry of 5000 steps and no minutes for yesterday.
        long id = storeEntry(LocalDate.now().minusDays(1), true, 0, 5000);
        app.signIn();
        LogActivity log = open(LocalDate.now().minusDays(1));
        assertEquals("5000", text(log, R.id.txt_steps));

        ((EditText) log.findViewById(R.id.txt_steps)).setText("12000");
        save(log);

        waitForSnackbar(log, "Your entry was saved.");
        List<JsonObject> entries = alicesEntries();
        // One entry with the same id shows that saving a day already logged updates its entry
        // instead of adding a second.
        assertEquals(1, entries.size());
        assertEquals(id, entries.get(0).get("id").getAsLong());
        assertEquals(12000, entries.get(0).get("exercise_steps").getAsInt());
        assertEquals("3", text(log, R.id.txt_points));
    }

    @Test
    public void pointsOnADestinationsDayEarnItsAttraction() {
        app.signIn();
        // Summit Lake is day 28 of a program that started 30 days ago.
        LogActivity log = open(LocalDate.now().minusDays(3));
        // The attraction link is INVISIBLE, not GONE, before the points are earned.
        assertEquals(View.INVISIBLE, log.findViewById(R.id.txt_attraction_or_trivia).getVisibility());
        ((CheckBox) behavior(log, 0).findViewById(R.id.checkbox)).setChecked(true);
        save(log);

        AppServer.waitFor(() -> log.findViewById(R.id.txt_attraction_or_trivia).getVisibility() == View.VISIBLE);
        log.findViewById(R.id.txt_attraction_or_trivia).performClick();
        // Destination 5 is the one the inline comment calls Summit Lake.
        assertEquals(5, shadowOf(log).getNextStartedActivity().getLongExtra("DESTINATION_ID", 0));
    }

    @Test
    public void daysPastTheBacklogOrAfterLoggingEndsAreLocked() {
        app.signIn();
        // Eight days back is past the backlog, so the day shows the no-logging message and its
        // inputs are disabled.
        LogActivity log = open(LocalDate.now().minusDays(8));
        assertEquals(View.VISIBLE, log.findViewById(R.id.lyt_no_logging_message).getVisibility());
        assertFalse(log.findViewById(R.id.radio_steps).isEnabled());
        assertFalse(behavior(log, 0).findViewById(R.id.checkbox).isEnabled());

        // Seven days back still allows logging, so the limit lies between seven and eight days.
        assertEquals(View.GONE, open(LocalDate.now().minusDays(7)).findViewById(R.id.lyt_no_logging_message).getVisibility());

        // Logging ends yesterday for promotion 1. The blocking reload then refreshes the promotion
        // the app holds before the screen opens again.
        JsonObject ended = new JsonObject();
        ended.addProperty("logging_ends_on", LocalDate.now().minusDays(1).toString());
        store().update("promotions", 1, ended);
        new PromotionManager().loadCurrent(true).toBlocking().last();
        log = open(LocalDate.now());
        assertEquals(View.VISIBLE, log.findViewById(R.id.lyt_no_logging_message).getVisibility());
        assertFalse(log.findViewById(R.id.radio_minutes).isEnabled());
    }

    @Test
    public void behaviorTextFailingItsRegexIsReverted() {
        app.signIn();
        EditText servings = behavior(open(LocalDate.now()), 1).findViewById(R.id.edit_behavior_value);
        servings.setText("4");
        // Neither "123" nor "x" passes the row's check, so the field reverts to the last accepted
        // value, "4".
        servings.setText("123");
        assertEquals("4", servings.getText().toString());
        servings.setText("x");
        assertEquals("4", servings.getText().toString());
    }

    @Test
    public void switchingBetweenMinutesAndSteps() {
        // Yesterday has 30 logged minutes, so it has one activity row and switching it to steps
        // triggers a prompt.
        storeEntry(LocalDate.now().minusDays(1), true, 30, 0);
        app.signIn();

        // An empty day switches at once.
        LogActivity log = open(LocalDate.now());
        log.findViewById(R.id.radio_steps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog appeared, so a day without logged minutes switches straight to steps.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, log.findViewById(R.id.view_steps_row).getVisibility());
        assertEquals(View.GONE, log.findViewById(R.id.btn_new_activity).getVisibility());

        // A day with logged minutes asks first; cancel keeps minutes, confirm switches and keeps steps as the default.
        log = open(LocalDate.now().minusDays(1));
        assertEquals(1, ((ViewGroup) log.findViewById(R.id.lyt_activity_rows)).getChildCount());
        log.findViewById(R.id.radio_steps).performClick();
        // The negative button cancels, leaving minutes checked.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) log.findViewById(R.id.radio_minutes)).isChecked());

        log.findViewById(R.id.radio_steps).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming also saves Steps as the user's default logging type on the server, which the
        // test waits for before checking the screen.
        AppServer.waitFor(() -> "Steps".equals(store().find("users", 1)
            .getAsJsonObject("profile").get("default_logging_type").getAsString()));
        assertEquals(View.VISIBLE, log.findViewById(R.id.view_steps_row).getVisibility());
        // The switch clears the day's activity rows.
        assertEquals(0, ((ViewGroup) log.findViewById(R.id.lyt_activity_rows)).getChildCount());
    }

    /** Changing the activity of a logged row can be saved. */
    @Test
    public void changingTheActivityOfALoggedRowIsSaved() {
        storeEntry(LocalDate.now().minusDays(1), true, 30, 0);
        app.signIn();
        LogActivity log = open(LocalDate.now().minusDays(1));
        ViewGroup activities = log.findViewById(R.id.lyt_activity_rows);
        ((Spinner) activities.getChildAt(0).findViewById(R.id.spinner_activity)).setSelection(1);
        save(log);

        waitForSnackbar(log, "Your entry was saved.");
        assertEquals(2, alicesEntries().get(0).getAsJsonArray("entry_exercise_activities").get(0).getAsJsonObject()
            .get("exercise_activity_id").getAsInt());
    }

    @Test
    public void leavingWithUnsavedEditsAsksFirst() {
        app.signIn();
        LogActivity log = open(LocalDate.now());
        ((CheckBox) behavior(log, 2).findViewById(R.id.checkbox)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();

        // finish() brings up the prompt instead of finishing; the activity only finishes after the
        // positive button is pressed.
        log.finish();
        Dialog dialog = latestDialog();
        assertFalse(log.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.isFinishing());
    }

    @Test
    public void trackerStepsAreEditedOrSyncedFromTheDevice() {
        // With an active device set, the entry is stored as not manual and its steps come from the
        // tracker.
        JsonObject fitbit = new JsonObject();
        fitbit.addProperty("active_device", "FITBIT");
        store().update("users", 1, fitbit);
        long id = storeEntry(LocalDate.now().minusDays(1), false, 0, 5000);
        app.signIn();
        LogActivity log = open(LocalDate.now().minusDays(1));
        assertEquals(View.VISIBLE, log.findViewById(R.id.txt_steps_edit).getVisibility());
        assertEquals(View.GONE, log.findViewById(R.id.txt_steps_sync).getVisibility());

        EditText steps = log.findViewById(R.id.txt_steps);
        // TYPE_NULL keeps the steps field from taking typed input until Edit is clicked.
        assertEquals(InputType.TYPE_NULL, steps.getInputType());
        log.findViewById(R.id.txt_steps_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InputType.TYPE_CLASS_NUMBER, steps.getInputType());
        assertEquals(View.VISIBLE, log.findViewById(R.id.txt_steps_sync).getVisibility());

        log.findViewById(R.id.txt_steps_sync).performClick();
        // 9876 is the step count the test server returns for the sync. The test checks the field
        // shows it and that the stored entry was updated with it.
        AppServer.waitFor(() -> "9876".equals(text(log, R.id.txt_steps)));
        assertEquals(9876, store().find("entries", id).get("exercise_steps").getAsInt());
    }

    @Test
    public void syncWithNothingTrackedForTheDayFails() {
        // The user gets a different active device, and the stored entry for that day is manual
        // with 4000 steps.
        JsonObject validic = new JsonObject();
        validic.addProperty("active_device", "GARMIN");
        store().update("users", 1, validic);
        storeEntry(LocalDate.now().minusDays(2), true, 0, 4000);
        app.signIn();
        LogActivity log = open(LocalDate.now().minusDays(2));

        log.findViewById(R.id.txt_steps_sync).performClick();
        waitForSnackbar(log, "Your device data could not be synced.");
        // After the failed sync the steps field still shows the 4000 steps stored for that day.
        assertEquals("4000", text(log, R.id.txt_steps));
    }

    @Test
    public void pointsRulesAreShownInInfoDialogs() {
        app.signIn();
        LogActivity log = open(LocalDate.now());
        // The labels sum up the rules: activity earns 1 to 3 points and each behavior earns 1.
        assertEquals("1-3 points", text(log, R.id.txt_physical_activity_points_label));
        assertEquals("1 point each", text(log, R.id.txt_behavior_points_label));

        log.findViewById(R.id.txt_physical_activity_label).performClick();
        assertEquals("PHYSICAL ACTIVITY", text(latestDialog().getWindow().getDecorView(), R.id.alertTitle));

        log.findViewById(R.id.txt_daily_behaviors_label).performClick();
        // Goes up three parents from the first behavior name to the view that holds one row per
        // behavior, so child 1 is the second behavior's row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) latestDialog().findViewById(R.id.txt_behavior_name)
            .getParent().getParent()).getParent();
        assertEquals("Fruit and vegetables = 3 servings: 1 point", text(rows.getChildAt(1), R.id.txt_behavior_name));
    }
}
