/*
 * Drives TeamActivity under Robolectric against the AppServer rule's server and store, covering a
 * join request, accepting or declining an invitation, and a failed load. Each test seeds the store
 * if needed, signs in and opens the team screen through openTeam. Before each click, button waits
 * until the target view shows the expected label, because the labels only change after server
 * replies arrive. Assertions then read the server store directly to confirm what the screen sent.
 * NoTeamActivityTest supplies the shared invite seeding and snackbar reading.
 */
package com.selvovia.kaa.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.TeamInvitesListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {
    @Rule public AppServer app = new AppServer();

    /**
     * Passes the team id as TEAM_ID_EXTRA and runs setup; it also reports window focus, as a
     * visible screen would have.
     */
    private static TeamActivity openTeam(long teamId) {
        Intent intent = new Intent().putExtra(TeamActivity.TEAM_ID_EXTRA, teamId);
        return Robolectric.buildActivity(TeamActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    /**
     * Returns the view only once its text equals the given string resource, so the wait also
     * checks state. Some calls use it without clicking, purely to confirm that a reply reset the
     * label, for example back to the request label after a removal.
     */
    private static TextView button(TeamActivity activity, int id, int text) {
        TextView button = activity.findViewById(id);
        AppServer.waitFor(() -> activity.getString(text).contentEquals(button.getText()));
        return button;
    }

    /** The user asks to join a pending team; the request is stored and can be resent or removed. */
    @Test
    public void requestToJoin() {
        app.signIn();
        // NoTeam stays alive so its invites list can later be checked for the resend. Waiting for
        // the all-teams list to fill makes sure its first load is done before the team screen
        // changes anything.
        NoTeamActivity noTeam = Robolectric.buildActivity(NoTeamActivity.class).setup().get();
        RecyclerView invites = noTeam.findViewById(R.id.list_invites);
        AppServer.waitFor(() -> ((RecyclerView) noTeam.findViewById(R.id.list_all_teams)).getAdapter().getItemCount() > 0);
        TeamActivity activity = openTeam(1);
        AppServer.waitFor(() -> "Harbour Striders".contentEquals(((TextView) activity.findViewById(R.id.txt_team_name)).getText()));

        button(activity, R.id.btn_right, R.string.teams_btn_request).performClick();
        AppServer.waitFor(() -> activity.getString(R.string.teams_request_send_success).equals(NoTeamActivityTest.snackbarText(activity)));
        // Reads the invite rows of user 1, which are the ones the request click just stored.
        List<JsonObject> requests = app.server.getStore().where("team_invites", i -> i.get("user_id").getAsLong() == 1);
        assertEquals("R", requests.get(0).get("invite_type").getAsString());
        assertEquals("U", requests.get(0).get("status").getAsString());

        // A resent request still lists the team once on NoTeam.
        button(activity, R.id.btn_right, R.string.teams_btn_resend_request).performClick();
        // The store flag is awaited first, because NoTeam's list can only show the resend after
        // the server holds it.
        AppServer.waitFor(() -> app.server.getStore().get("team_invites", requests.get(0).get("id").getAsLong()).get("resend").getAsBoolean());
        AppServer.waitFor(() -> ((TeamInvitesListAdapter) invites.getAdapter()).getInvites().get(0).isResend());
        // A count of 1 means the resend updated the existing invite rather than adding a second
        // row.
        assertEquals(1, invites.getAdapter().getItemCount());

        button(activity, R.id.btn_left, R.string.teams_btn_remove_request).performClick();
        AppServer.waitFor(() -> app.server.getStore().all("team_invites").isEmpty());
        button(activity, R.id.btn_right, R.string.teams_btn_request);
    }

    /** Accepting the team's invitation puts the user on the team and opens MyTeam. */
    @Test
    public void acceptInvitation() {
        // Seeds an invite of type "I" before sign-in, so the screen shows invitation buttons when
        // it first loads.
        NoTeamActivityTest.storeInvite(app, 1, 1, "I");
        app.signIn();
        TeamActivity activity = openTeam(1);

        button(activity, R.id.btn_left, R.string.teams_btn_accept_invite).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below can still consume and
        // check it.
        AppServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MyTeamActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.server.getStore().get("teams", 1).getAsJsonArray("member_ids").toString().contains("1"));
    }

    /** Declining the invitation stores the answer and offers a request to join again. */
    @Test
    public void declineInvitation() {
        long inviteId = NoTeamActivityTest.storeInvite(app, 1, 1, "I").get("id").getAsLong();
        app.signIn();
        TeamActivity activity = openTeam(1);

        button(activity, R.id.btn_right, R.string.teams_btn_decline_invite).performClick();
        AppServer.waitFor(() -> "D".equals(app.server.getStore().get("team_invites", inviteId).get("status").getAsString()));

        button(activity, R.id.btn_right, R.string.teams_btn_request);
        // Team 1's members stay exactly user 2, so declining added nobody.
        assertEquals("[2]", app.server.getStore().get("teams", 1).getAsJsonArray("member_ids").toString());
    }

    /** A team that can't be loaded shows the load failure snackbar. */
    @Test
    public void failedLoadShowsSnackbar() {
        app.signIn();
        // The test expects no team to exist for id 99, which makes the load fail.
        TeamActivity activity = openTeam(99);

        // Waits for any snackbar, then checks its text, so a wrong message fails the assertion
        // instead of stalling the wait.
        AppServer.waitFor(() -> NoTeamActivityTest.snackbarText(activity) != null);
        assertEquals(activity.getString(R.string.teams_load_failed), NoTeamActivityTest.snackbarText(activity));
    }
}
