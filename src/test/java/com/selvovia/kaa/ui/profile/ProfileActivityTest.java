/*
 * Tests the profile screen under Robolectric against the fake server that the AppServer rule
 * provides. Setup writes two dated entries straight into the server's store, signs in, and builds
 * ProfileActivity. Each test then reads header text, switches tabs through the selector bar, or
 * taps rows. It checks the Intent that Robolectric records when a tap starts another activity.
 * Entry dates are counted back from today, so the expected day numbers and log dates hold on any
 * run.
 */
package com.selvovia.kaa.ui.profile;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.logging.LogActivity;
import com.selvovia.kaa.ui.profile.summary.StatsActivity;
import com.selvovia.kaa.util.DateUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalDate;

import static com.selvovia.kaa.AppServer.waitFor;
import static com.selvovia.kaa.Views.pick;
import static com.selvovia.kaa.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProfileActivityTest {
    @Rule
    public AppServer app = new AppServer();

    private ProfileActivity profile;

    /** Alice logged 30 minutes and water yesterday (3 points) and 3,000 steps on the program's third day (1 point). */
    @Before
    public void openProfile() {
        // Entries carry no user id of their own; logEntry stamps user 1 and a date counted back
        // from today onto the parsed JSON before storing it.
        logEntry(1, "{\"exercise_minutes\":30,\"entry_behaviors\":[{\"behavior_id\":1,\"value\":1}]}");
        logEntry(28, "{\"exercise_steps\":3000,\"entry_behaviors\":[]}");
        app.signIn();
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Waiting for the name means the profile has loaded its data before any test reads a view.
        waitFor(() -> "Alice Archer".equals(text(R.id.txt_name)));
    }

    /**
     * Dates are stored as ISO text from java.time, while the tests compare log dates through
     * threeten's LocalDate and DateUtil.
     */
    private void logEntry(int daysAgo, String json) {
        JsonObject entry = JsonParser.parseString(json).getAsJsonObject();
        entry.addProperty("user_id", 1);
        entry.addProperty("recorded_on", java.time.LocalDate.now().minusDays(daysAgo).toString());
        app.server.getStore().insert("entries", entry);
    }

    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    private Intent next() {
        // This consumes the recorded Intent, so tests first poll with peekNextStartedActivity and
        // only then take it here.
        return shadowOf(profile).getNextStartedActivity();
    }

    /** The list row holding the view. */
    private static View row(View view) {
        // The loop stops only at a direct child of a RecyclerView, so the view passed in must sit
        // inside one.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void show(String item) {
        pick(profile, profile.findViewById(R.id.primary_selector_bar), item);
    }

    @Test
    public void headerShowsPointsAndGoal() {
        // Four is the sum of the two seeded entries' points: three for yesterday plus one for the
        // steps entry.
        assertEquals("4", text(R.id.txt_score));
        assertEquals("260", text(R.id.txt_goal));
    }

    @Test
    public void historyListsEachDayNewestFirstAndOpensTheDaysLog() {
        show("Activity");
        waitFor(() -> withText(profile, "30 minutes") != null);
        View yesterday = row(withText(profile, "30 minutes"));
        // Yesterday's row is expected at adapter position 1 of the history list.
        assertEquals(1, ((RecyclerView) yesterday.getParent()).getChildAdapterPosition(yesterday));
        yesterday.performClick();
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent log = next();
        assertEquals(LogActivity.class.getName(), log.getComponent().getClassName());
        // LOG_DATE carries epoch milliseconds for the chosen day; the default of 0 makes a missing
        // extra fail the check.
        assertEquals(DateUtil.localToUtil(LocalDate.now().minusDays(1)).getTime(), log.getLongExtra("LOG_DATE", 0));
    }

    @Test
    public void quickStatsShowTotalsAndBadgesEarned() {
        profile.findViewById(R.id.btn_secondary).performClick();
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent intent = next();
        assertEquals(StatsActivity.class.getName(), intent.getComponent().getClassName());
        // The stats screen is built from the recorded Intent, so it receives whatever extras the
        // profile put on it.
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, intent).setup().get();
        // withText finds a view whose text contains the given string, as the full-text assertions
        // below show.
        waitFor(() -> withText(stats, "badges earned") != null && withText(stats, "of 4 badges") != null);
        assertEquals("1 of 4 badges earned", withText(stats, "badges earned").getText().toString());
        // Only yesterday's entry has exercise minutes; the steps entry adds none, so the total is
        // 30.
        assertEquals("30 total minutes", withText(stats, "total minutes").getText().toString());
        assertEquals("2 of 91 attractions earned", withText(stats, "attractions earned").getText().toString());
    }

    @Test
    public void attractionsShowEarnedAndLockedOnesAndOpenThem() {
        show("Attractions");
        waitFor(() -> withText(profile, "Lighthouse Point") != null);
        row(withText(profile, "Lighthouse Point")).performClick();
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent attraction = next();
        assertEquals(AttractionActivity.class.getName(), attraction.getComponent().getClassName());
        // The attraction screen is told which destination to show through DESTINATION_ID, here 1.
        assertEquals(1L, attraction.getLongExtra("DESTINATION_ID", 0));

        // Answering its trivia right takes the row's Trivia label away.
        assertNotNull(withText(row(withText(profile, "Lighthouse Point")), "Trivia"));
        // The attraction screen runs beside the profile, and the profile row is then expected to
        // update on its own.
        ViewGroup answers = Robolectric.buildActivity(AttractionActivity.class, attraction).setup().get()
                .findViewById(R.id.lyt_quiz_answers);
        waitFor(() -> answers.getChildCount() > 0);
        // Per the comment above, the first answer counts as right, which is what clears the Trivia
        // label.
        answers.getChildAt(0).findViewById(R.id.lyt_answer).performClick();
        waitFor(() -> withText(row(withText(profile, "Lighthouse Point")), "Trivia") == null);

        // The steps entry 28 days ago is day 3, so day 1 is 30 days ago and day 8 is 30 − 7 = 23
        // days ago, matching LOG_DATE below.
        row(withText(profile, "Day 8")).findViewById(R.id.btn_log).performClick();
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent log = next();
        assertEquals(LogActivity.class.getName(), log.getComponent().getClassName());
        assertEquals(DateUtil.localToUtil(LocalDate.now().minusDays(23)).getTime(), log.getLongExtra("LOG_DATE", 0));
    }

    @Test
    public void badgesShowWhichAreEarned() {
        show("Badges");
        waitFor(() -> withText(profile, "Week streak") != null);
        // The earned badge shows the date of the entry 28 days ago, in the same ISO form logEntry
        // stored.
        assertNotNull(withText(profile, java.time.LocalDate.now().minusDays(28).toString()));
        assertNotNull(withText(profile, "Not earned yet"));
    }
}
