/*
 * Tests MyTeam against the AppServer rule's server. signInOnTeam rewrites team 1 in the store and
 * then signs in, so each test calls it before opening a screen. openMyTeam waits until the header
 * shows the team's name, choose switches selector pages through the selector dialog, and row (from
 * NoTeamActivityTest) lays out a list so that its holders exist. The tests cover the standing,
 * leader edits, teammates and their points, reloaded invites, the all-teams page and the team
 * chat.
 */
package com.selvovia.kaa.ui.team;

import static com.selvovia.kaa.ui.team.NoTeamActivityTest.row;
import static com.selvovia.kaa.ui.team.NoTeamActivityTest.snackbarText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.ui.messages.ConversationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {
    @Rule public AppServer app = new AppServer();

    /** Sets team 1's leader, status and members on the server, then signs alice in. */
    public static void signInOnTeam(AppServer app, long leaderId, int status, long... memberIds) {
        JsonObject changes = new JsonObject();
        JsonArray members = new JsonArray();
        for (long id : memberIds) {
            // Member ids keep the varargs order: signInOnTeam(app, 2, 3, 2, 1) sets leader 2,
            // status 3 and members [2, 1].
            members.add(id);
        }
        changes.add("member_ids", members);
        changes.addProperty("leader_id", leaderId);
        changes.addProperty("status", status);
        app.server.getStore().update("teams", 1, changes);
        app.signIn();
    }

    public static MyTeamActivity openMyTeam() {
        MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        // The header shows the fixture team name only after the team has loaded, so this wait
        // marks the screen as ready.
        AppServer.waitFor(() -> "Harbour Striders".contentEquals(text(activity, R.id.txt_team_name)));
        return activity;
    }

    public static CharSequence text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /** Clicks a view, then lets ButterKnife's click debouncing re-enable clicks. */
    public static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a page of the team selector as the user does. */
    public static void choose(FragmentActivity activity, String label) {
        activity.findViewById(R.id.selector_bar).performClick();
        // The selector opens as a dialog fragment. The first fragment is taken to be that dialog,
        // so the cast fails if any other fragment is added first.
        AppServer.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView items = ((DialogFragment) fragment).getDialog().findViewById(R.id.list_selector_items);
        // Scans every row for an exact text match and clicks the first one; when no row matches,
        // the error names the missing label.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            TextView item = (TextView) row(items, i).itemView;
            if (label.contentEquals(item.getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no page " + label);
    }

    /** An official team shows its average score and rank from the members' entries, and its status; a member who is not the leader can't edit it. */
    @Test
    public void myTeamStanding() {
        // Leader 2, status 3, members 2 and 1: the signed-in user 1 is a member but not the
        // leader.
        signInOnTeam(app, 2, 3, 2, 1);
        MyTeamActivity activity = openMyTeam();
        // The rank may fill in after the header, so the test waits for it before reading the score
        // and rank.
        AppServer.waitFor(() -> text(activity, R.id.txt_team_rank).length() > 0);

        // The average is shown with two decimals.
        assertEquals("4.00", text(activity, R.id.txt_team_average_score).toString());
        assertEquals("1", text(activity, R.id.txt_team_rank).toString());
        assertEquals(activity.getString(R.string.teams_status_official), text(activity, R.id.txt_team_status).toString());
        // Only the leader is offered the team's settings.
        assertFalse(activity.findViewById(R.id.img_team_settings).isShown());
    }

    /** A team that can't be loaded shows the team load failure snackbar. */
    @Test
    public void failedTeamLoadShowsSnackbar() {
        signInOnTeam(app, 2, 3, 2, 1);
        // Team 1 is deleted from the store after sign-in, so loading the team fails when the
        // screen opens.
        app.server.getStore().delete("teams", 1);
        MyTeamActivity activity = Robolectric.buildActivity(MyTeamActivity.class).setup().get();

        AppServer.waitFor(() -> snackbarText(activity) != null);
        assertEquals(activity.getString(R.string.teams_team_load_failed), snackbarText(activity));
    }

    /** The leader renames the team; the server stores it and the header shows it. */
    @Test
    public void leaderEditsTeam() {
        // User 1 leads here, so the settings icon appears once the team has loaded.
        signInOnTeam(app, 1, 3, 1, 2);
        MyTeamActivity activity = openMyTeam();
        AppServer.waitFor(() -> activity.findViewById(R.id.img_team_settings).isShown());

        click(activity, R.id.img_team_settings);
        ((EditText) activity.findViewById(R.id.txt_edit_team_name)).setText("Harbour Sprinters");
        ((EditText) activity.findViewById(R.id.txt_edit_team_motto)).setText("Faster");
        click(activity, R.id.img_save_settings);
        AppServer.waitFor(() -> "Harbour Sprinters".contentEquals(text(activity, R.id.txt_team_name)));

        assertEquals(activity.getString(R.string.teams_update_succes), snackbarText(activity));
        // The motto is read from the server store, which proves the save reached the server and
        // not just the header.
        assertEquals("Faster", app.server.getStore().get("teams", 1).get("motto").getAsString());
    }

    /** Discarding leaves the team as it was; a refused update (blank name) shows the failure snackbar. */
    @Test
    public void discardAndFailedEdit() {
        signInOnTeam(app, 1, 3, 1, 2);
        MyTeamActivity activity = openMyTeam();
        AppServer.waitFor(() -> activity.findViewById(R.id.img_team_settings).isShown());

        click(activity, R.id.img_team_settings);
        ((EditText) activity.findViewById(R.id.txt_edit_team_name)).setText("Other");
        // Discarding after typing a new name must leave the header showing the old name.
        click(activity, R.id.img_discard_settings);
        assertEquals("Harbour Striders", text(activity, R.id.txt_team_name).toString());

        click(activity, R.id.img_team_settings);
        // Clearing the name and saving sends a blank name, which the server refuses; the stored
        // name stays unchanged.
        click(activity, R.id.btn_clear_name);
        click(activity, R.id.img_save_settings);
        AppServer.waitFor(() -> snackbarText(activity) != null);

        assertEquals(activity.getString(R.string.teams_update_failure), snackbarText(activity));
        assertEquals("Harbour Striders", app.server.getStore().get("teams", 1).get("name").getAsString());
    }

    /** The teammates page lists each member with the points from their entries. */
    @Test
    public void teammatesAndTheirPoints() {
        signInOnTeam(app, 2, 3, 2, 1);
        MyTeamActivity activity = openMyTeam();
        choose(activity, activity.getString(R.string.team_teammates));
        RecyclerView teammates = activity.findViewById(R.id.list_teammates);

        // The first row is the member whose entries add up to the score 8 shown.
        RecyclerView.ViewHolder bob = row(teammates, 0);
        assertEquals(2, teammates.getAdapter().getItemCount());
        assertEquals("Bob Baker", ((TextView) bob.itemView.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("8", ((TextView) bob.itemView.findViewById(R.id.txt_teammate_score)).getText().toString());
    }

    /** A request withdrawn on the server is dropped from the phone when the teammates page loads again. */
    @Test
    public void reloadedInvitesDropTheWithdrawnOnes() {
        // A request (type R) from user 2 to team 1 is stored before user 1 signs in as the team's
        // only member and leader.
        long bobsRequest = NoTeamActivityTest.storeInvite(app, 1, 2, "R").get("id").getAsLong();
        signInOnTeam(app, 1, 1, 1);
        MyTeamActivity first = openMyTeam();
        choose(first, first.getString(R.string.team_teammates));
        // Waiting for the first invite row ensures that the first load has finished before the
        // server's invites change.
        row(first.findViewById(R.id.list_invites), 0);

        // A request from user 3 is added and user 2's is deleted; after the second load, the local
        // TeamInvite table must hold only user 3's invite.
        NoTeamActivityTest.storeInvite(app, 1, 3, "R");
        app.server.getStore().delete("team_invites", bobsRequest);
        MyTeamActivity again = openMyTeam();
        choose(again, again.getString(R.string.team_teammates));
        row(again.findViewById(R.id.list_invites), 0);

        List<TeamInvite> stored = SQLite.select().from(TeamInvite.class).queryList();
        assertEquals(1, stored.size());
        assertEquals(3, stored.get(0).getUserId());
    }

    /** Before the competition starts, the all-teams page lists the other teams; a tap opens one. */
    @Test
    public void allTeamsDuringEnrollment() {
        JsonObject dates = new JsonObject();
        // A competition start eight days from now keeps the competition in enrollment, as the
        // all-teams page test requires.
        dates.addProperty("competition_starts_on", java.time.LocalDate.now().plusDays(8).toString());
        app.server.getStore().update("competitions", 1, dates);
        signInOnTeam(app, 2, 1, 2, 1);
        MyTeamActivity activity = openMyTeam();
        choose(activity, activity.getString(R.string.team_all_teams));
        RecyclerView teams = activity.findViewById(R.id.list_all_teams);

        RecyclerView.ViewHolder first = row(teams, 0);
        // Only one team is listed, the other fixture team, because the user's own team is left
        // out.
        assertEquals(1, teams.getAdapter().getItemCount());
        assertEquals("Canal Cyclists", ((TextView) first.itemView.findViewById(R.id.txt_team_name)).getText().toString());
        first.itemView.performClick();
        AppServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The tap passes the team id as TEAM_ID_EXTRA; with the default of 0, a missing extra
        // fails the check.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getLongExtra(TeamActivity.TEAM_ID_EXTRA, 0));
    }

    /** The chat button opens the team conversation with every member as a recipient; a second Chat opens it again. */
    @Test
    public void teamChat() {
        signInOnTeam(app, 2, 3, 2, 1);
        MyTeamActivity activity = openMyTeam();
        click(activity, R.id.btn_chat);

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("team_extra", false));
        long[] recipients = chat.getLongArrayExtra("recipient_ids");
        // Sorting makes the check independent of the order the recipients were added in.
        java.util.Arrays.sort(recipients);
        assertArrayEquals(new long[]{1, 2}, recipients);

        ConversationActivity first = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // The empty-list view shows that the conversation has loaded with no messages before
        // anything is posted.
        AppServer.waitFor(() -> first.findViewById(R.id.view_empty_list).isShown());
        ((EditText) first.findViewById(R.id.txt_input)).setText("Hello team");
        first.findViewById(R.id.btn_post).performClick();
        AppServer.waitFor(() -> com.selvovia.kaa.Views.withText(first.findViewById(R.id.list_messages), "Hello team") != null);
        // Finishing the first conversation and pressing Chat again checks that the posted message
        // loads back into the reopened team conversation.
        first.finish();
        click(activity, R.id.btn_chat);
        ConversationActivity again = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        AppServer.waitFor(() -> com.selvovia.kaa.Views.withText(again.findViewById(R.id.list_messages), "Hello team") != null);
    }
}
