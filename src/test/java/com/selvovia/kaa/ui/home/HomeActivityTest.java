/*
 * Robolectric tests of the home dashboard. Helpers edit the server store before open signs in,
 * starts HomeActivity and waits for getCurrentUser to return a user. The tests check which tiles,
 * banners and cards appear for seeded entries, posts, flags, team membership and a program that
 * has ended. next waits for an intent Home started, consumes it and returns its class name, so the
 * tests can check where taps lead.
 */
package com.selvovia.kaa.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.server.Store;
import com.selvovia.kaa.ui.evaluations.EvaluationActivity;
import com.selvovia.kaa.ui.logging.LogActivity;
import com.selvovia.kaa.ui.team.MyTeamActivity;
import com.selvovia.kaa.ui.wall.WallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.OffsetDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule public AppServer app = new AppServer();

    private Store store() {
        return app.server.getStore();
    }

    private void change(String collection, long id, String member, Object value) {
        JsonObject changes = new JsonObject();
        // Gson toJsonTree turns a String into a JSON string, while a JsonObject or JsonArray is
        // carried over as a tree, so one helper covers dates, flags and member lists.
        changes.add(member, new com.google.gson.Gson().toJsonTree(value));
        store().update(collection, id, changes);
    }

    /** Logs the program's first days. */
    private void logDays(int days) {
        // Only the first ten characters, the yyyy-MM-dd part, are kept, so a value that also has a
        // time still parses as a LocalDate.
        LocalDate start = LocalDate.parse(store().find("promotions", 1).get("starts_on").getAsString().substring(0, 10));
        // Inserts one entry per day from the start, for user 1, each with 30 exercise minutes and
        // no behaviors.
        for (int i = 0; i < days; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", 1);
            entry.addProperty("recorded_on", start.plusDays(i).toString());
            entry.addProperty("exercise_minutes", 30);
            entry.add("entry_behaviors", new JsonArray());
            store().insert("entries", entry);
        }
    }

    private void post(String content) {
        JsonObject post = new JsonObject();
        post.addProperty("wallable_type", "promotions");
        post.addProperty("wallable_id", 1);
        // The posts come from user 2, not from the signed-in user.
        post.addProperty("user_id", 2);
        post.addProperty("content", content);
        // The post time is set one hour in the past.
        post.addProperty("created_at", OffsetDateTime.now().minusHours(1).toString());
        store().insert("posts", post);
    }

    private HomeActivity open() {
        app.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppServer.waitFor(() -> home.getCurrentUser() != null);
        return home;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String next(HomeActivity home) {
        // The wait only peeks, and the intent is then consumed, so the next call sees only the
        // activity started after it.
        AppServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dashboardShowsProgressLatestVisitTilesBannerAndLog() {
        // Seeded posts are cleared so that the wall message counts just the two posts added below.
        store().all("posts").forEach(post -> store().delete("posts", post.get("id").getAsLong()));
        logDays(3);
        post("Morning walk");
        post("Lunch run");
        HomeActivity home = open();

        AppServer.waitFor(() -> text(home.getWindow().getDecorView(), R.id.txt_attraction_name).equals("Lighthouse Point"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.latest_visit_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.scroll_view_eop).getVisibility());
        // The score shown for the three logged days.
        assertEquals("6", text(home.getWindow().getDecorView(), R.id.txt_score));
        AppServer.waitFor(() -> text(home.getWindow().getDecorView(), R.id.txt_wall_message).startsWith("2 new posts"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.team_tile).getVisibility());
        assertEquals("Join or start a team to compete.", text(home.getWindow().getDecorView(), R.id.txt_no_team).trim());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tip_tile).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lyt_eval_banner).getVisibility());

        home.findViewById(R.id.lyt_eval_banner).performClick();
        assertEquals(EvaluationActivity.class.getName(), next(home));
        home.findViewById(R.id.wall_tile).performClick();
        assertEquals(WallActivity.class.getName(), next(home));
        // btn_action is looked up again once it exists, because it may not be present when Home
        // first lays out.
        AppServer.waitFor(() -> home.findViewById(R.id.btn_action) != null);
        home.findViewById(R.id.btn_action).performClick();
        assertEquals(LogActivity.class.getName(), next(home));
    }

    @Test
    public void tilesHiddenWhenTheirFlagOrDataIsMissing() {
        JsonObject flags = store().get("promotions", 1).getAsJsonObject("flags");
        flags.addProperty("is_wall_enabled", false);
        change("promotions", 1, "flags", flags);
        // Enrollment opens in three days and the competition in five, and the team tile is
        // expected to be hidden.
        change("competitions", 1, "enrollment_starts_on", LocalDate.now().plusDays(3).toString());
        change("competitions", 1, "competition_starts_on", LocalDate.now().plusDays(5).toString());
        store().delete("recipes", 4); // no recipe of the day
        HomeActivity home = open();

        AppServer.waitFor(() -> home.findViewById(R.id.wall_tile).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.team_tile).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.recipe_tile).getVisibility());
    }

    @Test
    public void teamMemberSeesTeamTileAndTheCompetitionBannerOpensTheTeam() {
        JsonArray members = new JsonArray();
        members.add(2);
        // Adds user 1 to team 1 so that Home shows the team tile with the team's name.
        members.add(1);
        change("teams", 1, "member_ids", members);
        // With the evaluation definition inactive, the banner shows the competition prompt and
        // opens the team screen instead of the evaluation.
        change("evaluation_definitions", 1, "is_active", false);
        HomeActivity home = open();

        AppServer.waitFor(() -> text(home.getWindow().getDecorView(), R.id.txt_team_name).equals("Harbour Striders"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_pending_label).getVisibility());
        assertEquals("Step week Team challenges", text(home.getWindow().getDecorView(), R.id.txt_eval_prompt));
        home.findViewById(R.id.lyt_eval_banner).performClick();
        assertEquals(MyTeamActivity.class.getName(), next(home));
    }

    @Test
    public void endOfProgramShowsTheSummaryCards() {
        logDays(3);
        // An end date of yesterday puts the program in its ended state, with summary cards in
        // place of the latest visit.
        change("promotions", 1, "ends_on", LocalDate.now().minusDays(1).toString());
        HomeActivity home = open();

        ViewGroup cards = home.findViewById(R.id.eop_view);
        AppServer.waitFor(() -> cards.getChildCount() == 5);
        assertEquals(View.GONE, home.findViewById(R.id.latest_visit_view).getVisibility());
        // 1 of 5 attractions is 1/5, which the card shows as 20%.
        assertTrue(text(cards.getChildAt(0), R.id.txt_eop_card_content).startsWith("You earned 1 of 5 attractions (20%)"));
        // The entries logged above record only exercise minutes, so the steps card reads 0.
        assertEquals("You logged 0 steps.", text(cards.getChildAt(3), R.id.txt_eop_card_content));
    }
}
