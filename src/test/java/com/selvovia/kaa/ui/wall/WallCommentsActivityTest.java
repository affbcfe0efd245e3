/*
 * Tests the comments screen reached from a wall post, one test for each path. tapPost opens the
 * wall, clicks a chosen view inside each row whose content matches, and returns the intent the
 * wall started. One test reads a post's existing reply, adds another and checks both the list and
 * the server store. The other opens the screen for a post id missing from the data and checks that
 * posting leaves the store unchanged.
 */
package com.selvovia.kaa.ui.wall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.posts.PostsListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallCommentsActivityTest {
    @Rule public AppServer app = new AppServer();

    /** Opens the wall and taps the row of the post with this text. */
    static Intent tapPost(String content, int viewId) {
        // tapPost does not sign in; callers must sign in first.
        WallActivity wall = Robolectric.buildActivity(WallActivity.class).setup().get();
        RecyclerView list = wall.findViewById(R.id.list_posts);
        AppServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // Only rows that fit in the 4000-pixel layout exist as views and can be matched.
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_content)).getText().toString().equals(content)) {
                list.getChildAt(i).findViewById(viewId).performClick();
            }
        }
        // peek leaves the intent in place for the wait; getNextStartedActivity then consumes and
        // returns it.
        AppServer.waitFor(() -> shadowOf(wall).peekNextStartedActivity() != null);
        return shadowOf(wall).getNextStartedActivity();
    }

    @Test
    public void readsTheRepliesOfATappedPostAndAddsOne() {
        app.signIn();
        Intent intent = tapPost("Anyone up for a lunch walk?", R.id.lyt_post);
        // Tapping the row body must send SHOW_KEYBOARD as false; the default of true makes a
        // missing extra fail the check.
        assertFalse(intent.getBooleanExtra("SHOW_KEYBOARD", true));
        WallCommentsActivity comments = Robolectric.buildActivity(WallCommentsActivity.class, intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.list_comments);
        // The tapped post has exactly one seeded reply.
        AppServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Count me in.", ((PostsListAdapter) list.getAdapter()).getPosts().get(0).getContent());

        EditText input = comments.findViewById(R.id.txt_input);
        input.setText(" ");
        // A lone space must leave the post button disabled.
        assertFalse(comments.findViewById(R.id.btn_post).isEnabled());
        input.setText("See you at noon");
        comments.findViewById(R.id.btn_post).performClick();
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The new reply sits at index 1, after the older one, so comments list oldest first.
        assertEquals("See you at noon", ((PostsListAdapter) list.getAdapter()).getPosts().get(1).getContent());
        // The isJsonPrimitive check skips records whose parent_post_id is JSON null, where Gson's
        // getAsLong would throw; 3 is the parent id the new reply must carry.
        assertEquals(1, app.server.getStore().where("posts", p -> p.get("parent_post_id").isJsonPrimitive()
                && p.get("parent_post_id").getAsLong() == 3 && "See you at noon".equals(p.get("content").getAsString())).size());
    }

    /** A comment sent on a post that is not stored locally sends nothing and keeps the screen open. */
    @Test
    public void aCommentOnAPostNotStoredLocallySendsNothing() {
        app.signIn();
        // Post count before sending, so the last check shows nothing was added.
        int posts = app.server.getStore().all("posts").size();
        WallCommentsActivity comments = Robolectric.buildActivity(WallCommentsActivity.class,
            new Intent().putExtra("POST_ID", 999L)).setup().get();
        RecyclerView list = comments.findViewById(R.id.list_comments);
        // Waits only for an adapter, since this post has no comments to load.
        AppServer.waitFor(() -> list.getAdapter() != null);
        ((EditText) comments.findViewById(R.id.txt_input)).setText("Hello");
        comments.findViewById(R.id.btn_post).performClick();
        // The screen stays open after the send that did nothing.
        assertFalse(comments.isFinishing());
        assertEquals(posts, app.server.getStore().all("posts").size());
    }
}
