package com.selvovia.kaa.ui.posts;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.wall.WallActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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
        AppServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    /** The laid-out row showing the post with this text. */
    private View row(String content) {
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
        return ((TextView) row(content).findViewById(viewId)).getText().toString();
    }

    private long likes(long userId) {
        return app.server.getStore().where("likes", l -> l.get("likeable_id").getAsLong() == 1
                && l.get("user_id").getAsLong() == userId).size();
    }

    @Test
    public void likingAPostCountsItAndListsTheLikersThenUnlikingTakesItBack() {
        String bobs = "Morning walk along the harbour!";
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
        assertEquals("Carol Cruz", ((TextView) likersList.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Alice Archer", ((TextView) likersList.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());

        row(bobs).findViewById(R.id.btn_like).performClick();
        AppServer.waitFor(() -> text(bobs, R.id.txt_like_count).equals("1 like"));
        assertEquals(0, likes(1));
    }

    @Test
    public void aFailedLikeSaysSo() {
        app.server.stop();
        row("Morning walk along the harbour!").findViewById(R.id.btn_like).performClick();
        AppServer.waitFor(() -> snackbar() != null);
        assertEquals(wall.getString(R.string.post_like_failed), snackbar());
    }

    private String snackbar() {
        TextView text = wall.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
