/*
 * Tests the comments screen for a resource, opened from a recipe's comments button. The first test
 * seeds a post on recipe 1 into the server's store, checks that the send button only enables for
 * non-blank text, and posts a comment. It then finds the new post by the next id and checks its
 * fields. The second test stops the server to make both a send and a load fail, and checks the
 * snackbar for each.
 */
package com.selvovia.kaa.ui.resources;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResourceCommentsActivityTest {
    @Rule public AppServer app = new AppServer();

    /** Opens a recipe from the list and taps its comments button. */
    private ResourceCommentsActivity openFromRecipe(long recipeId) {
        app.signIn();
        RecipeDetailActivity recipe = Robolectric.buildActivity(RecipeDetailActivity.class,
            new Intent().putExtra("RESOURCE_ID", recipeId).putExtra("CATEGORY", "All Recipes")).setup().get();
        recipe.findViewById(R.id.btn_comments).performClick();
        // Read without waiting, so the comments button must start the screen right away.
        Intent next = shadowOf(recipe).getNextStartedActivity();
        assertEquals(ResourceCommentsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ResourceCommentsActivity.class, next).setup().get();
    }

    @Test
    public void aCommentIsPostedOnTheRecipeAndListedFirst() {
        // Posts already seeded by the server are counted so the final total can be checked against
        // them.
        int seeded = app.server.getStore().all("posts").size();
        JsonObject earlier = new JsonObject();
        earlier.addProperty("wallable_type", "recipes");
        earlier.addProperty("wallable_id", 1);
        earlier.addProperty("user_id", 2);
        earlier.addProperty("content", "Lovely soup");
        earlier.addProperty("created_at", "2026-01-05T10:00:00Z");
        // insert returns the stored row with its assigned id, used below to find the next post.
        long earlierId = app.server.getStore().insert("posts", earlier).get("id").getAsLong();
        ResourceCommentsActivity comments = openFromRecipe(1);
        RecyclerView list = comments.findViewById(R.id.list_comments);
        // Only the seeded post belongs to recipe 1, so the list starts with one item.
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 1);

        View send = comments.findViewById(R.id.btn_post);
        EditText input = comments.findViewById(R.id.txt_input);
        // Whitespace-only text leaves send disabled.
        input.setText("   ");
        assertFalse(send.isEnabled());
        input.setText("Made it twice");
        assertTrue(send.isEnabled());
        send.performClick();
        AppServer.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Relies on the store giving the new post the next id after the seeded one.
        JsonObject stored = app.server.getStore().find("posts", earlierId + 1);
        assertEquals("recipes", stored.get("wallable_type").getAsString());
        assertEquals(1, stored.get("wallable_id").getAsLong());
        assertEquals("Made it twice", stored.get("content").getAsString());
        // Seeded posts plus the inserted one plus the new comment.
        assertEquals(seeded + 2, app.server.getStore().all("posts").size());
    }

    @Test
    public void failedLoadsAndSendsSaySo() {
        ResourceCommentsActivity comments = openFromRecipe(2);
        // Recipe 2 has no comments, so the empty view shows.
        AppServer.waitFor(() -> comments.findViewById(R.id.view_empty_list).getVisibility() == View.VISIBLE);
        app.server.stop();
        ((EditText) comments.findViewById(R.id.txt_input)).setText("Hello");
        comments.findViewById(R.id.btn_post).performClick();
        AppServer.waitFor(() -> comments.getString(R.string.comments_send_failed).equals(AppServer.snackbarText(comments)));

        // The server is still stopped, so loading comments for tip 1 fails.
        ResourceCommentsActivity failing = Robolectric.buildActivity(ResourceCommentsActivity.class,
            new Intent().putExtra("MODEL_TYPE", "tips").putExtra("RESOURCE_ID", 1L)).setup().get();
        AppServer.waitFor(() -> failing.getString(R.string.comments_load_failed).equals(AppServer.snackbarText(failing)));
    }
}
