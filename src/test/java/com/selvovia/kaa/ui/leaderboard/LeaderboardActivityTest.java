/*
 * Robolectric tests of LeaderboardActivity against the AppServer test server. Before each test the
 * user is signed in, the screen is built and the test waits until the individual board has loaded.
 * Tests read rows straight from the RecyclerView's laid-out children. The fixed tall, narrow
 * screen keeps every row on screen, so child positions match list positions. Tests cover ranking
 * order, search filtering, the Friends and Teams tabs, reloading after new entries, and the
 * message and empty list shown when loading fails.
 */
package com.selvovia.kaa.ui.leaderboard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.Views;
import com.selvovia.kaa.ui.team.TeamActivity;
import com.selvovia.kaa.ui.users.UserActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.selvovia.kaa.AppServer.waitFor;
import static com.selvovia.kaa.Views.pick;
import static com.selvovia.kaa.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LeaderboardActivityTest {
    @Rule
    public AppServer app = new AppServer();

    /**
     * The controller is kept so a test can drive the lifecycle, as ranksChangeAfterAnEntryIsLogged
     * does with pause and resume.
     */
    private ActivityController<LeaderboardActivity> controller;
    private LeaderboardActivity board;

    @Before
    public void openBoard() {
        app.signIn();
        controller = Robolectric.buildActivity(LeaderboardActivity.class).setup();
        board = controller.get();
        // Bob Baker only appears once the server's response has been bound, so every test starts
        // from a loaded board.
        waitFor(() -> withText(board, "Bob Baker") != null);
    }

    private RecyclerView list() {
        return board.findViewById(R.id.list_leaderboard);
    }

    /** The rank, name and score shown in the list row at the position (0 is the search bar). */
    private String row(int position) {
        // getChildAt indexes laid-out children, not adapter items, so this is only right while the
        // list has not scrolled.
        View row = list().getChildAt(position);
        return ((TextView) row.findViewById(R.id.txt_rank)).getText() + " "
               + ((TextView) row.findViewById(R.id.txt_leaderboard_name)).getText() + " "
               + ((TextView) row.findViewById(R.id.txt_leaderboard_score)).getText();
    }

    @Test
    public void individualBoardRanksByPointsSpotlightsMeAndOpensAUser() {
        // Row 1 repeats the signed-in user's own row (Alice, rank 2) above the ranking, which is
        // why Alice appears again at row 3 under Bob.
        assertEquals("2 Alice Archer 0", row(1));
        assertEquals("1 Bob Baker 8", row(2));
        assertEquals("2 Alice Archer 0", row(3));
        list().getChildAt(2).performClick();
        waitFor(() -> shadowOf(board).peekNextStartedActivity() != null);
        Intent user = shadowOf(board).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        // User id 2 is the Bob Baker row that was clicked.
        assertEquals(2L, user.getLongExtra("USER_ID", 0));
    }

    @Test
    public void ranksChangeAfterAnEntryIsLogged() {
        // Each entry has one exercise row and three behaviors. The same object is inserted again
        // with yesterday's date, giving entries for two days.
        JsonObject entry = JsonParser.parseString("{\"user_id\":1,\"exercise_minutes\":60,\"entry_behaviors\":"
                + "[{\"behavior_id\":1,\"value\":1},{\"behavior_id\":2,\"value\":5},{\"behavior_id\":3,\"value\":1}]}").getAsJsonObject();
        entry.addProperty("recorded_on", java.time.LocalDate.now().toString());
        app.server.getStore().insert("entries", entry);
        entry.addProperty("recorded_on", java.time.LocalDate.now().minusDays(1).toString());
        app.server.getStore().insert("entries", entry);

        // Pausing and resuming makes the screen load the board again, which picks up the entries
        // added straight into the store.
        controller.pause().resume();
        // After the new entries Alice's score is 14 and she moves above Bob's 8.
        waitFor(() -> row(2).equals("1 Alice Archer 14"));
        assertEquals("2 Bob Baker 8", row(3));
    }

    @Test
    public void searchFiltersTheLoadedList() {
        // The search field is used only after its container is clicked.
        board.findViewById(R.id.lyt_search_container).performClick();
        ((EditText) board.findViewById(R.id.txt_search_query)).setText("car");
        waitFor(() -> withText(board, "Carol Cruz") != null && withText(board, "Bob Baker") == null);
        // Two children are the search bar plus the single matching row for Carol Cruz.
        assertEquals(2, list().getChildCount());
    }

    @Test
    public void friendsAndTeamBoards() {
        pick(board, board.findViewById(R.id.selector_bar), "Friends");
        // Carol Cruz is not among the friends, so her absence shows the Friends board has replaced
        // the individual one.
        waitFor(() -> withText(board, "Carol Cruz") == null);
        assertEquals("1 Bob Baker 8", row(2));
        // Four children are the search bar, the spotlight row and two ranked rows.
        assertEquals(4, list().getChildCount());

        pick(board, board.findViewById(R.id.selector_bar), "Teams");
        waitFor(() -> withText(board, "Harbour Striders") != null);
        // Team scores are shown with two decimal places, unlike the whole numbers on the
        // individual board.
        assertEquals("1 Harbour Striders 8.00", row(1));
        list().getChildAt(1).performClick();
        waitFor(() -> shadowOf(board).peekNextStartedActivity() != null);
        Intent team = shadowOf(board).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        // This extra is keyed in lower case, unlike USER_ID and the other keys used in these
        // tests.
        assertEquals(1L, team.getLongExtra("team_id", 0));
    }

    @Test
    public void aLoadErrorShowsTheMessageAndAnEmptyList() {
        // The server is stopped after the first load, so only the reload started by switching tabs
        // fails.
        app.server.stop();
        pick(board, board.findViewById(R.id.selector_bar), "Friends");
        waitFor(() -> "The leaderboard could not be loaded.".equals(Views.snackbar(board)));
        // Bob Baker, shown before the failure, is gone: a failed load empties the list instead of
        // keeping the earlier rows.
        assertNull(withText(board, "Bob Baker"));
    }
}
