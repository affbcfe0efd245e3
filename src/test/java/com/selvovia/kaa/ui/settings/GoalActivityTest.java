/*
 * Tests the goal screen opened from Settings. The displayed goal is the program's 13 weeks times
 * the weekly points, and the weekly points are activity points per day times activity days plus
 * behavior points per day times behavior days. Tests pick spinner positions, check the shown
 * number, press set goal and read the stored profile and flags back from the AppServer store.
 */
package com.selvovia.kaa.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.startup.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program goal, from Settings' goal row; the seed promotion runs 91 days, 13 whole weeks. */
@RunWith(RobolectricTestRunner.class)
public class GoalActivityTest {
    @Rule public AppServer app = new AppServer();

    private GoalActivity open() {
        app.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LoginActivityTest.click(settings, R.id.lyt_edit_goal);
        Intent next = LoginActivityTest.next(settings);
        // Checks that Settings' goal row really targets GoalActivity before building that activity
        // from the intent.
        assertEquals(GoalActivity.class.getName(), next.getComponent().getClassName());
        GoalActivity goal = Robolectric.buildActivity(GoalActivity.class, next).setup().get();
        // A shown goal number means the user and the promotion have both loaded.
        AppServer.waitFor(() -> goalShown(goal).length() > 0);
        return goal;
    }

    private static String goalShown(GoalActivity goal) {
        return ((TextView) goal.findViewById(R.id.txt_goal_value)).getText().toString();
    }

    /**
     * Selects without animation. The wait's condition is already true, so it checks nothing and
     * only runs AppServer.waitFor between picks.
     */
    private static void pick(GoalActivity goal, int spinnerId, int position) {
        ((Spinner) goal.findViewById(spinnerId)).setSelection(position, false);
        AppServer.waitFor(() -> true);
    }

    private JsonObject storedUser() {
        return app.server.getStore().find("users", 1);
    }

    @Test
    public void setGoalStoresThePicksAndTheirGoal() {
        // Copies the stored flags and clears has_set_goal, so the screen opens as for a user who
        // never set a goal; the copy carries the other flags into the update unchanged.
        JsonObject flags = storedUser().getAsJsonObject("flags").deepCopy();
        flags.addProperty("has_set_goal", false);
        JsonObject changes = new JsonObject();
        changes.add("flags", flags);
        app.server.getStore().update("users", 1, changes);
        GoalActivity goal = open();
        assertEquals("Pick how many points a week you aim for.",
                     ((TextView) goal.findViewById(R.id.txt_goal_description)).getText().toString().trim());
        // Defaults: 10 activity points on 5 days, 5 behavior points on 5 days.
        assertEquals(String.valueOf(13 * (10 * 5 + 5 * 5)), goalShown(goal));

        // Positions map to values through the spinners' lists: activity position 4 is 20 points
        // and day position 4 is 4 days, as the stored profile checked below confirms.
        pick(goal, R.id.spinner_activity_points, 4);   // 20
        pick(goal, R.id.spinner_activity_days, 4);
        pick(goal, R.id.spinner_behavior_points, 3);   // 8
        pick(goal, R.id.spinner_behavior_days, 3);
        // 13 × (20 × 4 + 8 × 3) = 13 × 104 = 1352, the same value that is stored as the goal
        // below.
        assertEquals(String.valueOf(13 * (20 * 4 + 8 * 3)), goalShown(goal));
        goal.findViewById(R.id.btn_set_goal).performClick();

        AppServer.waitFor(() -> "Your goal was updated.".equals(AppServer.snackbarText(goal)));
        JsonObject profile = storedUser().getAsJsonObject("profile");
        assertEquals(20, profile.get("activity_per_day").getAsInt());
        assertEquals(4, profile.get("activity_per_week").getAsInt());
        assertEquals(8, profile.get("behavior_per_day").getAsInt());
        assertEquals(3, profile.get("behavior_per_week").getAsInt());
        // The goal is stored as a string, not a number.
        assertEquals("1352", profile.get("goal").getAsString());
        // Setting a goal turns the flag that was cleared at the start back on.
        assertTrue(storedUser().getAsJsonObject("flags").get("has_set_goal").getAsBoolean());
    }

    /** The user's own picks are shown; without behaviors their row is hidden and left out; reset shows the defaults. */
    @Test
    public void withoutBehaviorsOnlyActivityCountsAndResetRestoresTheDefaults() {
        JsonObject changes = new JsonObject();
        // An empty behavior list on the promotion removes behaviors from the screen and from the
        // sum.
        changes.add("behaviors", new JsonArray());
        app.server.getStore().update("promotions", 1, changes);
        GoalActivity goal = open();
        assertEquals(View.GONE, goal.findViewById(R.id.lyt_behavior_views).getVisibility());
        // 13 × 2 × 5 = 130 comes from the user's stored activity picks rather than from the
        // defaults.
        assertEquals(String.valueOf(13 * 2 * 5), goalShown(goal));

        goal.findViewById(R.id.txt_reset_default).performClick();
        AppServer.waitFor(() -> true);
        // Reset gives the default 10 points on 5 days, 13 × 10 × 5 = 650, with no behavior term.
        assertEquals(String.valueOf(13 * 10 * 5), goalShown(goal));
    }

    /** A goal that could not be saved is taken back on screen and the user is told. */
    @Test
    public void aFailedSaveRestoresTheGoalAndSaysSo() {
        GoalActivity goal = open();
        // Keeps the loaded goal so the rollback can be compared after the failed save.
        String stored = goalShown(goal);
        pick(goal, R.id.spinner_activity_points, 4);
        app.server.stop();
        goal.findViewById(R.id.btn_set_goal).performClick();

        AppServer.waitFor(() -> "Your changes could not be saved.".equals(AppServer.snackbarText(goal)));
        // The screen shows the goal from before the pick, not the one that position 4 would give.
        assertEquals(stored, goalShown(goal));
    }
}
