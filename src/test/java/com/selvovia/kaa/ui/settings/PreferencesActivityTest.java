/*
 * Exercises the preferences screen, which covers e-mail subscriptions, the default tracking type
 * and leaderboard opt-in, reached from Settings through the intent it starts. open waits for the
 * leaderboard box, which is checked in the seed, as a sign that the values have loaded. edit then
 * changes two spinners and two checkboxes. Tests check the saved subscription and profile, the
 * rollback after a failed save, or which boxes the promotion flags hide.
 */
package com.selvovia.kaa.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.startup.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E-mail, tracking and leaderboard preferences, opened from Settings. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
    @Rule public AppServer app = new AppServer();

    private PreferencesActivity open() {
        app.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LoginActivityTest.click(settings, R.id.lyt_preferences);
        PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class,
            LoginActivityTest.next(settings)).setup().get();
        // The seeded user has the leaderboard box on, so seeing it checked marks the end of
        // loading.
        AppServer.waitFor(() -> check(preferences, R.id.chkLeaderboard).isChecked());
        return preferences;
    }

    /**
     * The generic findViewById infers the return type from the declared CheckBox, so no cast is
     * needed; the same holds for spinner below.
     */
    private static CheckBox check(PreferencesActivity preferences, int id) {
        return preferences.findViewById(id);
    }

    private static Spinner spinner(PreferencesActivity preferences, int id) {
        return preferences.findViewById(id);
    }

    /**
     * Each change moves away from a seeded value, which enables save: tip e-mail from position 1
     * to 0, tracking from Minutes to position 0, wall e-mails on and leaderboard off.
     */
    private static void edit(PreferencesActivity preferences) {
        spinner(preferences, R.id.spinner_tip_email).setSelection(0, false);
        spinner(preferences, R.id.spinner_tracking).setSelection(0, false);
        check(preferences, R.id.chkEmailWall).setChecked(true);
        check(preferences, R.id.chkLeaderboard).setChecked(false);
        // Idling runs the queued change listeners before save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editAndSaveStoresThePreferences() {
        PreferencesActivity preferences = open();
        assertEquals("Email me about buddy requests", check(preferences, R.id.chkEmailFriend).getText().toString());
        assertEquals("Minutes", spinner(preferences, R.id.spinner_tracking).getSelectedItem());
        assertFalse(preferences.findViewById(R.id.btn_action).isEnabled());

        edit(preferences);
        preferences.findViewById(R.id.btn_action).performClick();

        AppServer.waitFor(() -> "Your changes were saved.".equals(AppServer.snackbarText(preferences)));
        JsonObject user = app.server.getStore().find("users", 1);
        JsonObject subscription = user.getAsJsonObject("subscription");
        // Spinner position 0 is stored as email_daily 0.
        assertEquals(0, subscription.get("email_daily").getAsInt());
        assertTrue(subscription.get("email_wall_posts").getAsBoolean());
        // Team e-mail was not edited and stays true in the store after the save.
        assertTrue(subscription.get("email_team").getAsBoolean());
        // Tracking position 0 is stored in the profile as "Steps"; leaderboard opt-in sits on the
        // user itself, not under subscription.
        assertEquals("Steps", user.getAsJsonObject("profile").get("default_logging_type").getAsString());
        assertFalse(user.get("opted_in_individual_leaderboard").getAsBoolean());
        // Save turns off once the form matches what was stored.
        assertFalse(preferences.findViewById(R.id.btn_action).isEnabled());
    }

    @Test
    public void aSaveErrorRestoresTheStoredPreferences() {
        PreferencesActivity preferences = open();
        edit(preferences);
        app.server.stop();
        preferences.findViewById(R.id.btn_action).performClick();

        AppServer.waitFor(() -> "Your changes could not be saved.".equals(AppServer.snackbarText(preferences)));
        // All four edits roll back to their stored values after the failure.
        assertEquals(1, spinner(preferences, R.id.spinner_tip_email).getSelectedItemPosition());
        assertEquals("Minutes", spinner(preferences, R.id.spinner_tracking).getSelectedItem());
        assertFalse(check(preferences, R.id.chkEmailWall).isChecked());
        assertTrue(check(preferences, R.id.chkLeaderboard).isChecked());
    }

    @Test
    public void checkboxesAreHiddenOffATeamAndByThePromotionFlags() {
        // Reads the promotion's flags, turns three off and sends the whole flags object back
        // through update, so the other flags keep their values.
        JsonObject flags = app.server.getStore().find("promotions", 1).getAsJsonObject("flags");
        flags.addProperty("is_wall_enabled", false);
        flags.addProperty("is_buddy_feature_displayed", false);
        flags.addProperty("is_show_individual_leaderboard", false);
        JsonObject promotion = new JsonObject();
        promotion.add("flags", flags);
        app.server.getStore().update("promotions", 1, promotion);
        PreferencesActivity preferences = open();
        // Team, wall, buddy and leaderboard boxes and their group label are all hidden, while the
        // unsubscribe box stays visible.
        assertEquals(View.GONE, check(preferences, R.id.chkEmailTeam).getVisibility());
        assertEquals(View.GONE, check(preferences, R.id.chkEmailWall).getVisibility());
        assertEquals(View.GONE, check(preferences, R.id.chkEmailFriend).getVisibility());
        assertEquals(View.GONE, check(preferences, R.id.chkLeaderboard).getVisibility());
        assertEquals(View.GONE, preferences.findViewById(R.id.txt_other_checkboxes_label).getVisibility());
        assertEquals(View.VISIBLE, check(preferences, R.id.chkEmailUnsubscribe).getVisibility());
    }
}
