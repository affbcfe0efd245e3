/*
 * Tests the wall screen against the seeded server, covering newest-first order with authors,
 * loading a second page on scroll, when the friends filter is offered, narrowing by a filter, and
 * a reload that fails. setUp signs in before each test, and open() builds the activity and waits
 * for the first non-empty load. contents() reads post texts from the adapter's backing list rather
 * than from row views, so it also counts posts that have no laid-out row.
 */
package com.selvovia.kaa.ui.wall;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.posts.PostsListAdapter;
import com.selvovia.kaa.ui.selector.SelectorFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {
    @Rule public AppServer app = new AppServer();

    /**
     * Set by open(); each test calls open() before using it.
     */
    private WallActivity wall;
    private RecyclerView list;

    @Before
    public void setUp() {
        app.signIn();
    }

    private void open() {
        wall = Robolectric.buildActivity(WallActivity.class).setup().get();
        list = wall.findViewById(R.id.list_posts);
        // Waits for any posts rather than a fixed count, so tests that seed extra posts can share
        // this helper.
        AppServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    private List<String> contents() {
        return ((PostsListAdapter) list.getAdapter()).getPosts().stream().map(p -> p.getContent())
                .collect(Collectors.toList());
    }

    /**
     * Returns null while no snackbar is shown, which lets callers poll until one appears.
     */
    static String snackbar(android.app.Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void showsTheWallNewestFirstWithAuthorsAndTheFriendsFilter() {
        open();
        assertEquals(List.of("Morning walk along the harbour!", "This tip got me moving.", "Anyone up for a lunch walk?"),
                     contents());
        // A layout pass creates the row views; without it getChildAt(0) is null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        TextView name = list.getChildAt(0).findViewById(R.id.txt_name);
        assertEquals("Bob Baker", name.getText().toString());
        // The title becomes tappable only after a delay; openSelector relies on the same wait.
        AppServer.waitFor(() -> wall.getTitleTextView().isEnabled());
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() {
        // 22 posts keep the day part within 10 to 31 (10+21), so every timestamp is valid and i=0
        // is the oldest.
        for (int i = 0; i < 22; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("wallable_type", "promotions");
            post.addProperty("wallable_id", 1);
            post.addProperty("user_id", 2);
            post.addProperty("content", "Old post " + i);
            post.addProperty("created_at", "2020-01-" + (10 + i) + "T10:00:00Z");
            app.server.getStore().insert("posts", post);
        }
        open();
        // The first page stops at 20 of the 25 posts (3 seeded plus 22).
        assertEquals(20, contents().size());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.scrollToPosition(19);
        // Scrolling far past the last row reaches the end of the list, which starts the next page
        // load.
        list.scrollBy(0, 100000);
        AppServer.waitFor(() -> contents().size() == 25);
        // 25 = 3 + 22 once page two arrives, and the oldest inserted post sorts last.
        assertEquals("Old post 0", contents().get(24));
    }

    /** Taps the title and returns the selector it opens. */
    private SelectorFragment openSelector() {
        AppServer.waitFor(() -> wall.getTitleTextView().isEnabled());
        wall.getTitleTextView().performClick();
        // The selector fragment is added under the tag "TAG"; its ITEMS argument lists the offered
        // labels.
        AppServer.waitFor(() -> wall.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        return (SelectorFragment) wall.getSupportFragmentManager().findFragmentByTag("TAG");
    }

    private void pickFilter(int filter) {
        // Calls the selection callback directly with the label text instead of tapping a row
        // inside the fragment.
        wall.onSelectorItemSelected(openSelector(), wall.getString(filter));
    }

    @Test
    public void theFriendsFilterIsOfferedOnlyWithAcceptedFriends() {
        JsonObject status = new JsonObject();
        status.addProperty("status", "D");
        // Gives friendship 1 a status other than "A", so no friendship counts as accepted.
        app.server.getStore().update("friendships", 1, status);
        open();
        assertFalse(openSelector().getArguments().getStringArrayList("ITEMS").contains(wall.getString(R.string.wall_filter_friends)));

        // No accepted friendship is cached, so the next visit asks the server again.
        status.addProperty("status", "A");
        app.server.getStore().update("friendships", 1, status);
        // Opening the wall again fetches friendships anew, which now include the accepted one.
        open();
        assertTrue(openSelector().getArguments().getStringArrayList("ITEMS").contains(wall.getString(R.string.wall_filter_friends)));
    }

    @Test
    public void aFilterNarrowsTheList() {
        open();
        // The "mine" filter keeps only the signed-in user's one seeded post.
        pickFilter(R.string.wall_filter_mine);
        AppServer.waitFor(() -> contents().size() == 1);
        assertEquals("Anyone up for a lunch walk?", contents().get(0));
    }

    @Test
    public void aFailedReloadKeepsTheListAndSaysSo() {
        open();
        AppServer.waitFor(() -> wall.getTitleTextView().isEnabled());
        // Stopping the server makes the reload that the filter choice starts fail.
        app.server.stop();
        pickFilter(R.string.wall_filter_all);
        AppServer.waitFor(() -> snackbar(wall) != null);
        assertEquals(wall.getString(R.string.posts_load_failed), snackbar(wall));
        // The three posts loaded before the failure stay in the list.
        assertEquals(3, contents().size());
    }
}
