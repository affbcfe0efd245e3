/*
 * Tests TeamInviteActivity as the team leader reaches it from MyTeam's teammates page: one test
 * accepts a pending join request, the other finds a user by search and then invites, resends and
 * removes the invite. openFromRow taps the first row of a given list, takes the intent MyTeam
 * started and builds the person screen from it, because Robolectric records started activities
 * without launching them. waitShown waits for a view to become visible, and that view marks the
 * screen's state after each server reply. Store reads then confirm each action.
 */
package com.selvovia.kaa.ui.team;

import static com.selvovia.kaa.ui.team.MyTeamActivityTest.choose;
import static com.selvovia.kaa.ui.team.MyTeamActivityTest.click;
import static com.selvovia.kaa.ui.team.MyTeamActivityTest.openMyTeam;
import static com.selvovia.kaa.ui.team.MyTeamActivityTest.signInOnTeam;
import static com.selvovia.kaa.ui.team.NoTeamActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeamInviteActivityTest {
    @Rule public AppServer app = new AppServer();

    /** The person screen a tap on a row of the leader's teammates page opens. */
    private static TeamInviteActivity openFromRow(MyTeamActivity myTeam, RecyclerView list) {
        // Always taps row 0, so each test needs its target person first in that list.
        row(list, 0).itemView.performClick();
        AppServer.waitFor(() -> shadowOf(myTeam).peekNextStartedActivity() != null);
        // Consumes the started intent, so a later peek in the same test sees only newer starts.
        Intent intent = shadowOf(myTeam).getNextStartedActivity();
        return Robolectric.buildActivity(TeamInviteActivity.class, intent).setup().get();
    }

    private static void waitShown(TeamInviteActivity activity, int id) {
        AppServer.waitFor(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** The leader sees bob's request among the pending ones and accepts it: bob joins the team. */
    @Test
    public void leaderAcceptsRequest() {
        // Stores user 2's request of type "R" to team 1 before sign-in, so it is among the pending
        // ones when MyTeam loads.
        long requestId = NoTeamActivityTest.storeInvite(app, 1, 2, "R").get("id").getAsLong();
        signInOnTeam(app, 1, 1, 1);
        MyTeamActivity myTeam = openMyTeam();
        choose(myTeam, myTeam.getString(R.string.team_teammates));

        TeamInviteActivity person = openFromRow(myTeam, myTeam.findViewById(R.id.list_invites));
        AppServer.waitFor(() -> "Bob Baker".contentEquals(((TextView) person.findViewById(R.id.txt_name)).getText()));
        // The received-request buttons appear only after the invite has loaded, so the accept
        // click must wait for them.
        waitShown(person, R.id.lyt_received_buttons);
        person.findViewById(R.id.btn_accept_request).performClick();
        // The screen finishing signals that the accept reply came back.
        AppServer.waitFor(person::isFinishing);

        assertEquals("A", app.server.getStore().get("team_invites", requestId).get("status").getAsString());
        // The exact text "[1,2]" also fixes the order: the new member is appended after the
        // leader.
        assertEquals("[1,2]", app.server.getStore().get("teams", 1).getAsJsonArray("member_ids").toString());
    }

    /** The leader finds dave by name, invites him, resends and then removes the invite. */
    @Test
    public void leaderSearchesAndInvites() {
        signInOnTeam(app, 1, 1, 1);
        MyTeamActivity myTeam = openMyTeam();
        choose(myTeam, myTeam.getString(R.string.team_teammates));
        // The search container is clicked only once it is shown; typing "dave" then fills the user
        // search list that openFromRow taps.
        AppServer.waitFor(() -> myTeam.findViewById(R.id.lyt_search_container).isShown());
        click(myTeam, R.id.lyt_search_container);
        ((EditText) myTeam.findViewById(R.id.txt_search_query)).setText("dave");

        TeamInviteActivity person = openFromRow(myTeam, myTeam.findViewById(R.id.list_users_search));
        waitShown(person, R.id.btn_send_invite);
        person.findViewById(R.id.btn_send_invite).performClick();
        // The sent-invite buttons replace the send button once the invite is stored.
        waitShown(person, R.id.lyt_sent_buttons);
        List<JsonObject> invites = app.server.getStore().all("team_invites");
        assertEquals("I", invites.get(0).get("invite_type").getAsString());
        // The single invite targets user 4, the user found by the search.
        assertEquals(4, invites.get(0).get("user_id").getAsLong());

        person.findViewById(R.id.btn_resend_invite).performClick();
        // The resend button disabling itself marks the reply, so the stored flag is read only
        // after it.
        AppServer.waitFor(() -> !person.findViewById(R.id.btn_resend_invite).isEnabled());
        assertTrue(app.server.getStore().all("team_invites").get(0).get("resend").getAsBoolean());

        person.findViewById(R.id.btn_remove_invite).performClick();
        waitShown(person, R.id.btn_send_invite);
        assertTrue(app.server.getStore().all("team_invites").isEmpty());
    }
}
