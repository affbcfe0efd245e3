/*
 * Tests the actions on the wall's post rows against the test server's stored posts: liking and the
 * likers list, a failed like, deleting, reporting and unreporting, opening a photo and opening a
 * shared tip. openWall signs in as user 1 and waits for the first posts. row finds a row by its
 * text after a fresh layout, and stored and likes read the server's store, so each action is
 * checked both on screen and on the server.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.images.ImageActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.ui.wall.WallActivity;
import com.selvovia.kaa.util.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The actions on a post row of the wall. */
@RunWith(RobolectricTestRunner.class)
public class PostViewTest {
    @Rule public AppServer app = new AppServer();

    private WallActivity wall;
    private RecyclerView list;

    @Before
    public void openWall() {
        app.signIn();
        wall = Robolectric.buildActivity(WallActivity.class).setup().get();
        list = wall.findViewById(R.id.list_posts);
        // The adapter can still be unset while the posts are loading, so it is null-checked before
        // its count is read.
        AppServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    /** The laid-out row showing the post with this text. */
    private View row(String content) {
        // A tall 4000-pixel layout attaches every row; the method returns null when no attached
        // row has the text, which the delete and report tests use to assert removal.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_content)).getText().toString().equals(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String text(String content, int viewId) {
        // The row must exist, since a null row fails here.
        return ((TextView) row(content).findViewById(viewId)).getText().toString();
    }

    /**
     * Counts user userId's like records for post 1, the only post whose likes are checked.
     */
    private long likes(long userId) {
        return app.server.getStore().where("likes", l -> l.get("likeable_id").getAsLong() == 1
                && l.get("user_id").getAsLong() == userId).size();
    }

    @Test
    public void likingAPostCountsItAndListsTheLikersThenUnlikingTakesItBack() {
        String bobs = "Morning walk along the harbour!";
        // The post starts with one like from another user; user 1's like makes it 2 and adds
        // exactly one stored like.
        assertEquals("1 like", text(bobs, R.id.txt_like_count));
        row(bobs).findViewById(R.id.btn_like).performClick();
        AppServer.waitFor(() -> text(bobs, R.id.txt_like_count).equals("2 likes"));
        assertEquals(1, likes(1));

        row(bobs).findViewById(R.id.txt_like_count).performClick();
        Intent intent = shadowOf(wall).getNextStartedActivity();
        LikesActivity likers = Robolectric.buildActivity(LikesActivity.class, intent).setup().get();
        RecyclerView likersList = likers.findViewById(R.id.list_likes);
        likersList.measure(0, 0);
        likersList.layout(0, 0, 1000, 1000);
        // Both the earlier liker and user 1 are now listed.
        assertEquals("Carol Cruz", ((TextView) likersList.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Alice Archer", ((TextView) likersList.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());

        row(bobs).findViewById(R.id.btn_like).performClick();
        AppServer.waitFor(() -> text(bobs, R.id.txt_like_count).equals("1 like"));
        assertEquals(0, likes(1));
    }

    @Test
    public void aFailedLikeSaysSo() {
        // The server is stopped after the wall has loaded, so only the like request fails.
        app.server.stop();
        row("Morning walk along the harbour!").findViewById(R.id.btn_like).performClick();
        AppServer.waitFor(() -> snackbar() != null);
        assertEquals(wall.getString(R.string.post_like_failed), snackbar());
    }

    /** Opens the row's menu and taps the item with this title. */
    private void pickMenuItem(String content, String title) {
        row(content).findViewById(R.id.btn_more).performClick();
        // A wait whose condition already holds, used here to let the popup menu be shown before
        // its window is read.
        AppServer.waitFor(() -> true);
        // The popup menu is the last window added, and its list is found inside it by findList.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wall.getWindowManager())).getViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i).toString().equals(title)) {
                // Clicks by position with no view; the position doubles as the id.
                menu.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject stored(long postId) {
        // Returns null once a post is gone, which the delete test relies on.
        return app.server.getStore().find("posts", postId);
    }

    @Test
    public void deletingMyPostRemovesItFromTheWallAndTheServer() {
        pickMenuItem("Anyone up for a lunch walk?", "Delete");
        // Deleting leaves two wall items, and the store no longer has post 3 or post 4.
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNull(row("Anyone up for a lunch walk?"));
        assertNull(stored(3));
        assertNull(stored(4));
    }

    @Test
    public void reportingHidesAPostAndUnreportingShowsItAgain() {
        String bobs = "Morning walk along the harbour!";
        pickMenuItem(bobs, "Report");
        AppServer.waitFor(() -> row(bobs) == null);
        // Reporting records user 1 as flagged_by, and the row's text is replaced by a placeholder.
        assertEquals(1, stored(1).get("flagged_by").getAsLong());
        String removed = wall.getString(R.string.post_flagged_content);
        // The flagged row also shows a placeholder name, and it is found by the placeholder
        // content.
        assertEquals(wall.getString(R.string.post_flagged_user), text(removed, R.id.txt_name));

        // Undo Report is picked from the placeholder row, because the original text is not shown
        // while the post is flagged.
        pickMenuItem(removed, "Undo Report");
        AppServer.waitFor(() -> row(bobs) != null);
        // Unreporting clears is_flagged, and the original row comes back.
        assertFalse(stored(1).get("is_flagged").getAsBoolean());
    }

    @Test
    public void tappingAPhotoOpensItFullScreen() {
        row("Morning walk along the harbour!").findViewById(R.id.img_content_image).performClick();
        Intent intent = shadowOf(wall).getNextStartedActivity();
        // The intent carries the full URL built from the post's image path.
        assertEquals(Utils.fullPath("/images/posts/1.jpg"), intent.getStringExtra(ImageActivity.IMAGE_URL_EXTRA));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        viewer.findViewById(R.id.btn_close).performClick();
        AppServer.waitFor(viewer::isFinishing); // also runs ButterKnife's re-enabling of clicks
    }

    @Test
    public void aSharedTipShowsAndOpensTheTip() {
        String carols = "This tip got me moving.";
        assertEquals("Start slow", text(carols, R.id.txt_resource_title));
        // Tapping the shared resource opens the tip screen, which then loads the tip's title.
        row(carols).findViewById(R.id.lyt_shared_resource).performClick();
        Intent intent = shadowOf(wall).getNextStartedActivity();
        TipDetailActivity tip = Robolectric.buildActivity(TipDetailActivity.class, intent).setup().get();
        AppServer.waitFor(() -> ((TextView) tip.findViewById(R.id.txt_title)).getText().toString().equals("Start slow"));
    }

    private String snackbar() {
        // The same snackbar lookup as MessagesActivityTest.snackbar, but bound to the wall.
        TextView text = wall.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
