/*
 * Robolectric tests of the attraction page and its quiz, run against the local server that the
 * AppServer rule provides. setUp seeds a visit through MapViews.logDay with the program's day 3
 * and then signs in. A test reaches the activity either by tapping Home's latest-visit card or
 * with an intent carrying DESTINATION_ID 1, and open waits until the attraction name is filled
 * before anything is asserted. The quiz tests first load destinations and entries through their
 * managers, as Home does. They then check both the screen and the quiz_answers rows the server
 * stored.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.server.Store;
import com.selvovia.kaa.ui.channels.DestinationsChannel;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.map.MapActivity;
import com.selvovia.kaa.ui.map.MapViews;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attraction page and its quiz. */
@RunWith(RobolectricTestRunner.class)
public class AttractionActivityTest {
    @Rule public AppServer app = new AppServer();

    @Before
    public void setUp() {
        Store store = app.server.getStore();
        // This seeded visit is why the first test expects the page reached from Home's latest
        // visit to read "Day 3".
        MapViews.logDay(store, 1, MapViews.dayOfProgram(store, 3));
        app.signIn();
    }

    /**
     * Works only when id names a TextView under root; any other view type fails the cast, and a
     * missing id fails on null.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AttractionActivity open(Intent intent) {
        // setup drives the activity through creation to resume; the content arrives later, so the
        // name field is empty at first.
        AttractionActivity attraction = Robolectric.buildActivity(AttractionActivity.class, intent).setup().get();
        // Every caller asserts only after this wait, so a non-empty name is the sign that the
        // destination has been bound.
        AppServer.waitFor(() -> text(attraction.findViewById(android.R.id.content), R.id.txt_attraction_name).length() > 0);
        return attraction;
    }

    @Test
    public void latestVisitOpensTheAttractionWithImagesQuizAndMapButton() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View latest = home.findViewById(R.id.lyt_latest_visit);
        // Waits for the card to show and also for its name to fill, so the tap below acts on a
        // loaded visit and not an empty card.
        AppServer.waitFor(() -> latest.getVisibility() == View.VISIBLE
                && text(home.findViewById(R.id.latest_visit_view), R.id.txt_attraction_name).length() > 0);
        latest.performClick();
        // getNextStartedActivity consumes the intent Home started, and the attraction is built
        // from that same intent, extras included.
        AttractionActivity attraction = open(shadowOf(home).getNextStartedActivity());
        View page = attraction.findViewById(android.R.id.content);

        assertEquals("Day 3", text(page, R.id.txt_attraction_number));
        assertEquals("Lighthouse Point", text(page, R.id.txt_attraction_name));
        assertEquals("A white tower over the bay.", text(page, R.id.txt_attraction_blurb));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.pager_attraction_images)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.lyt_quiz_answers)).getChildCount());
        // The destination content stays GONE until a quiz answer is given;
        // rightAnswerIsStoredAndRevealsTheContent checks the switch to VISIBLE.
        assertEquals(View.GONE, page.findViewById(R.id.lyt_destination_content).getVisibility());
        assertEquals("Coastal Trail", text(page, R.id.btn_map));

        page.findViewById(R.id.btn_map).performClick();
        // ButterKnife's click debounce is re-enabled by a post on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(attraction).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing by chance.
        assertEquals(1L, next.getLongExtra("DESTINATION_ID", -1));
    }

    /** Loads destinations and entries as Home does, opens destination 1 and taps the answer at that index. */
    private AttractionActivity answer(int index, List<Destination> published) {
        // toBlocking().last() blocks until the load completes, so both managers hold their data
        // before the activity opens.
        new DestinationsManager().loadAll().toBlocking().last();
        new EntriesManager().loadAll().toBlocking().last();
        // Subscribing before the answer means every destination update published after the tap is
        // added to the caller's list.
        DestinationsChannel.instance().getDestinationUpdates().subscribe(published::add);
        AttractionActivity attraction = open(new Intent().putExtra("DESTINATION_ID", 1L));
        ViewGroup answers = attraction.findViewById(R.id.lyt_quiz_answers);
        // Index 0 is the answer stored as "White" and index 1 the one stored as "Red".
        answers.getChildAt(index).findViewById(R.id.lyt_answer).performClick();
        AppServer.waitFor(() -> attraction.findViewById(R.id.lyt_answer_status).getVisibility() == View.VISIBLE);
        return attraction;
    }

    private JsonObject storedAnswer() {
        // Each call queries the store again for user 1's rows; asserting exactly one means a
        // duplicate or a missing submission fails here.
        List<JsonObject> answers = app.server.getStore().where("quiz_answers", a -> a.get("user_id").getAsLong() == 1);
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void rightAnswerIsStoredAndRevealsTheContent() {
        List<Destination> published = new ArrayList<>();
        AttractionActivity attraction = answer(0, published);

        assertEquals("White", storedAnswer().get("answer").getAsString());
        assertTrue(storedAnswer().get("correct").getAsBoolean());
        assertEquals("White", text(attraction.findViewById(android.R.id.content), R.id.txt_quiz_answer));
        assertEquals(View.VISIBLE, attraction.findViewById(R.id.lyt_destination_content).getVisibility());
        // Exactly one update was published, so answering correctly pushes the changed destination
        // once to subscribers.
        assertEquals(1, published.size());
        // The cached destination from DestinationsManager also records the correct answer, not
        // just the server row.
        assertTrue(DestinationsManager.getById(1).isUserQuizCorrect());
    }

    @Test
    public void wrongAnswerIsShownAsWrong() {
        AttractionActivity attraction = answer(1, new ArrayList<>());

        assertFalse(storedAnswer().get("correct").getAsBoolean());
        assertEquals("Red", text(attraction.findViewById(android.R.id.content), R.id.txt_quiz_answer));
        assertFalse(DestinationsManager.getById(1).isUserQuizCorrect());
        ImageView status = attraction.findViewById(R.id.lyt_answer_status).findViewById(R.id.img_answer_status);
        // getCreatedFromResId reports which drawable resource the status image was inflated from.
        assertEquals(R.drawable.ic_incorrect, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    /** After a failed submission the quiz can be answered again. */
    @Test
    public void aFailedAnswerCanBeSentAgain() {
        new DestinationsManager().loadAll().toBlocking().last();
        new EntriesManager().loadAll().toBlocking().last();
        AttractionActivity attraction = open(new Intent().putExtra("DESTINATION_ID", 1L));
        ViewGroup answers = attraction.findViewById(R.id.lyt_quiz_answers);
        View white = answers.getChildAt(0).findViewById(R.id.lyt_answer);
        int port = app.server.getPort();
        // The server stops only after the quiz is on screen, so only the answer request meets the
        // outage.
        app.server.stop();
        white.performClick();
        // This is a fixed two-second wall-clock pause, because the failed send leaves no state on
        // screen that the test can wait for.
        long failed = System.currentTimeMillis() + 2000;
        AppServer.waitFor(() -> System.currentTimeMillis() > failed);

        // Restarting on the old port keeps the server at the address the app is already using.
        app.server.start(port);
        white.performClick();
        AppServer.waitFor(() -> attraction.findViewById(R.id.lyt_answer_status).getVisibility() == View.VISIBLE);
        // The size check inside storedAnswer also shows that the failed tap left no row behind.
        assertEquals("White", storedAnswer().get("answer").getAsString());
    }

    /** A question with a reference link whose URL holds a dollar sign shows its text. */
    @Test
    public void aQuestionLinkWithADollarSignIsShown() {
        JsonObject question = new JsonObject();
        question.addProperty("question", "What colour is [the lighthouse][1]?\n [1]: https://lighthouse.example/tours?fee=$5");
        // The question is edited before the managers load, so the activity reads the new text.
        app.server.getStore().update("destinations", 1, question);
        new DestinationsManager().loadAll().toBlocking().last();
        new EntriesManager().loadAll().toBlocking().last();
        AttractionActivity attraction = open(new Intent().putExtra("DESTINATION_ID", 1L));
        // Only the link label survives in the shown text, and trim drops whitespace left over from
        // the reference definition line.
        assertEquals("What colour is the lighthouse?",
            text(attraction.findViewById(android.R.id.content), R.id.txt_quiz_question).trim());
    }
}
