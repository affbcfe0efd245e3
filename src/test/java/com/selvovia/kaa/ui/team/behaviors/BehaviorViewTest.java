/*
 * Tests the challenge view inside MyTeam: completing the running challenge, and a completion the
 * server refuses. openRunningChallenge signs in on a team, opens MyTeam and returns only when the
 * Completed button is visible and the countdown has text, so each test clicks a fully loaded
 * challenge. Each test then checks the user_behaviors rows in the store.
 */
package com.selvovia.kaa.ui.team.behaviors;

import static com.selvovia.kaa.ui.team.MyTeamActivityTest.openMyTeam;
import static com.selvovia.kaa.ui.team.MyTeamActivityTest.signInOnTeam;
import static com.selvovia.kaa.ui.team.NoTeamActivityTest.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.team.MyTeamActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BehaviorViewTest {
    @Rule public AppServer app = new AppServer();

    /** MyTeam, which opens on the running challenge, once its countdown and Completed button show. */
    private MyTeamActivity openRunningChallenge() {
        signInOnTeam(app, 2, 3, 2, 1);
        MyTeamActivity activity = openMyTeam();
        // Both conditions are needed: the button alone can show before the countdown is filled in.
        AppServer.waitFor(() -> activity.findViewById(R.id.btn_behavior_completed).getVisibility() == View.VISIBLE
                                && ((TextView) activity.findViewById(R.id.txt_countdown)).length() > 0);
        return activity;
    }

    /** Completing the running challenge stores it for the user, marks it completed and updates the team. */
    @Test
    public void completeRunningChallenge() {
        MyTeamActivity activity = openRunningChallenge();

        activity.findViewById(R.id.btn_behavior_completed).performClick();
        AppServer.waitFor(() -> activity.findViewById(R.id.img_behavior_status_completed).getVisibility() == View.VISIBLE);

        List<JsonObject> logged = app.server.getStore().all("user_behaviors");
        assertEquals(1, logged.size());
        // The one stored row links behavior 1 to user 1, the challenge shown and the signed-in
        // user.
        assertEquals(1, logged.get(0).get("behavior_id").getAsLong());
        assertEquals(1, logged.get(0).get("user_id").getAsLong());
        assertEquals("Challenge 1: Step week", ((TextView) activity.findViewById(R.id.txt_behavior_name)).getText().toString());
        // The team update it publishes reloads MyTeam, whose challenge points bar now counts it.
        ViewGroup labels = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.behavior_points_bar)).getChildAt(1);
        // The label is polled rather than read once, because the reload comes some time after the
        // completion reply.
        AppServer.waitFor(() -> "20".contentEquals(((TextView) labels.getChildAt(0)).getText()));
    }

    /** A completion the server refuses (the challenge has ended meanwhile) shows the log error. */
    @Test
    public void refusedCompletionShowsError() {
        MyTeamActivity activity = openRunningChallenge();
        // The end date of competition 1's first behavior is moved to yesterday only after the
        // screen has loaded, so the button is still showing while the server now refuses the
        // completion.
        JsonObject competition = app.server.getStore().get("competitions", 1);
        competition.getAsJsonArray("behaviors").get(0).getAsJsonObject()
                   .addProperty("end", LocalDate.now().minusDays(1).toString());
        app.server.getStore().update("competitions", 1, competition);

        activity.findViewById(R.id.btn_behavior_completed).performClick();
        AppServer.waitFor(() -> snackbarText(activity) != null);

        assertEquals(activity.getString(R.string.team_behaviors_log_error), snackbarText(activity));
        // A refused completion leaves no user_behaviors row.
        assertTrue(app.server.getStore().all("user_behaviors").isEmpty());
    }
}
