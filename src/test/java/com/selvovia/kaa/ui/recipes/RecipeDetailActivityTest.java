/*
 * Tests the recipe detail screen against the fake server: loading the recipe of the day,
 * favoriting, rating, and sharing to the wall or by email. open builds the screen the way a list
 * row does and waits until both the favorite button and the average rating are ready. Most tests
 * then act on a view and poll the server's store or the snackbar for the outcome. Failure tests
 * stop the server after the screen has loaded, so only the action under test fails.
 */
package com.selvovia.kaa.ui.recipes;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.home.HomeActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailActivityTest {
    @Rule public AppServer app = new AppServer();

    /** Opens a recipe as its row in the list does. */
    private RecipeDetailActivity open(long recipeId) {
        // RESOURCE_ID picks the recipe and CATEGORY names the list it came from.
        Intent intent = new Intent().putExtra("RESOURCE_ID", recipeId).putExtra("CATEGORY", "All Recipes");
        RecipeDetailActivity activity = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        // Both conditions are needed: the favorite button enables once the like state is known,
        // and the average appears once ratings load; acting earlier could race the load.
        AppServer.waitFor(() -> activity.findViewById(R.id.img_favorite).isEnabled()
                                && text(activity, R.id.lyt_recipe_header_tv_average_rating_value).length() > 0);
        return activity;
    }

    private static String text(RecipeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<JsonObject> likes() {
        // User 1 is the account signIn uses, since the likes and ratings the tests create are
        // stored under it.
        return app.server.getStore().where("likes", like -> like.get("user_id").getAsLong() == 1);
    }

    private static AlertDialog openDialog(RecipeDetailActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void waitForSnackbar(RecipeDetailActivity activity, int message) {
        // The message is compared by resource text, so wording changes in strings.xml need no test
        // change.
        AppServer.waitFor(() -> activity.getString(message).equals(AppServer.snackbarText(activity)));
    }

    @Test
    public void theDrawerOpensTheRecipeOfTheDay() {
        app.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onNavigationItemClicked(new RoboMenuItem(R.id.nav_recipes));
        // Choosing Recipes in the drawer starts the detail screen only after a delay; idling 300
        // ms of looper time lets that happen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), next.getComponent().getClassName());

        // The drawer's Intent carries no recipe id chosen here, so the screen shows the recipe of
        // the day.
        RecipeDetailActivity recipe = Robolectric.buildActivity(RecipeDetailActivity.class, next).setup().get();
        assertEquals("Chickpea and spinach stew", text(recipe, R.id.txt_title));
        assertEquals("Dinner", text(recipe, R.id.txt_course));
        assertEquals("1 can chickpeas\n2 cups baby spinach", text(recipe, R.id.activity_recipe_detail_tv_ingredients));
        assertTrue(text(recipe, R.id.activity_recipe_detail_tv_preparation).startsWith("1. Warm the chickpeas"));
    }

    @Test
    public void aFavoriteSurvivesReopeningAndCanBeRemoved() {
        app.signIn();
        RecipeDetailActivity recipe = open(2);
        recipe.findViewById(R.id.img_favorite).performClick();
        AppServer.waitFor(() -> likes().size() == 1);
        // Likes are stored as polymorphic rows: likeable_type names the kind, here recipes, and
        // likeable_id the recipe.
        assertEquals("recipes", likes().get(0).get("likeable_type").getAsString());
        assertEquals(2, likes().get(0).get("likeable_id").getAsLong());

        RecipeDetailActivity reopened = open(2);
        // The reopened screen must learn from the server that recipe 2 is already liked, so the
        // same button now removes the like.
        reopened.findViewById(R.id.img_favorite).performClick();
        AppServer.waitFor(() -> likes().isEmpty());
    }

    @Test
    public void aFailedFavoriteSaysSo() {
        app.signIn();
        RecipeDetailActivity recipe = open(2);
        // Stopping the server only after open has loaded makes the like request itself fail.
        app.server.stop();
        recipe.findViewById(R.id.img_favorite).performClick();
        waitForSnackbar(recipe, R.string.like_failed);
    }

    @Test
    public void aRatingChangesTheAverageAndIsCleared() {
        app.signIn();
        RecipeDetailActivity recipe = open(1);
        // Recipe 1 starts at an average of 4.0.
        assertEquals("4.0", text(recipe, R.id.lyt_recipe_header_tv_average_rating_value));

        ((MaterialRatingBar) recipe.findViewById(R.id.lyt_recipe_header_rb_main)).setRating(2);
        // With one other rating of 4, adding this user's 2 gives (4 + 2) / 2 = 3.0.
        AppServer.waitFor(() -> "3.0".equals(text(recipe, R.id.lyt_recipe_header_tv_average_rating_value)));
        assertEquals("2", text(recipe, R.id.lyt_recipe_header_tv_your_rating_value));
        // get(0) holds because user 1 has a single rating row for the recipe.
        assertEquals(2, app.server.getStore().where("ratings", r -> r.get("user_id").getAsLong() == 1).get(0)
                                   .get("score").getAsLong());

        recipe.findViewById(R.id.lyt_recipe_header_img_delete_rating).performClick();
        // Deleting the rating brings the average back to 4.0 and the bar to 0 stars.
        AppServer.waitFor(() -> "4.0".equals(text(recipe, R.id.lyt_recipe_header_tv_average_rating_value)));
        assertEquals(0f, ((MaterialRatingBar) recipe.findViewById(R.id.lyt_recipe_header_rb_main)).getRating(), 0f);
        assertTrue(app.server.getStore().where("ratings", r -> r.get("user_id").getAsLong() == 1).isEmpty());
    }

    @Test
    public void aFailedRatingSaysSo() {
        app.signIn();
        RecipeDetailActivity recipe = open(1);
        app.server.stop();
        ((MaterialRatingBar) recipe.findViewById(R.id.lyt_recipe_header_rb_main)).setRating(5);
        waitForSnackbar(recipe, R.string.rating_failed_try_again);
    }

    @Test
    public void sharingToTheWallNeedsTextAndPostsIt() {
        app.signIn();
        RecipeDetailActivity recipe = open(3);
        AlertDialog dialog = openDialog(recipe, R.id.img_share_wall);
        EditText content = dialog.findViewById(R.id.et_share_content);
        // An empty share is rejected in the dialog: the field gets an error and the dialog stays
        // open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(recipe.getString(R.string.wall_share_empty), content.getError().toString());
        assertTrue(dialog.isShowing());

        content.setText("Tried it tonight");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForSnackbar(recipe, R.string.wall_share_recipe_success);
        List<JsonObject> posts = app.server.getStore().all("posts");
        // Takes the last stored post, which relies on the store returning posts in insertion
        // order.
        JsonObject post = posts.get(posts.size() - 1);
        // Recipe shares go to the wall type promotions, with the recipe as the postable.
        assertEquals("promotions", post.get("wallable_type").getAsString());
        assertEquals("Recipe", post.get("postable_type").getAsString());
        assertEquals(3, post.get("postable_id").getAsLong());
        assertEquals("Tried it tonight", post.get("content").getAsString());
    }

    @Test
    public void theEmailDialogRequiresAnAddressThenAMessage() {
        app.signIn();
        RecipeDetailActivity recipe = open(3);
        AlertDialog dialog = openDialog(recipe, R.id.img_share_mail);
        EditText address = dialog.findViewById(R.id.text_email_address);
        EditText message = dialog.findViewById(R.id.text_message);
        assertEquals("Message", message.getHint().toString());
        // Fields are checked in order, so an empty address errors first and the message gets no
        // error yet.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Required field", address.getError().toString());
        assertNull(message.getError());

        address.setText("friend@example.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Required field", message.getError().toString());
        assertTrue(dialog.isShowing());
        // With either field empty, nothing is stored.
        assertTrue(app.server.getStore().all("resource_emails").isEmpty());
    }

    @Test
    public void emailingARecipeStoresTheEmail() {
        app.signIn();
        RecipeDetailActivity recipe = open(3);
        AlertDialog dialog = openDialog(recipe, R.id.img_share_mail);
        ((EditText) dialog.findViewById(R.id.text_email_address)).setText("friend@example.org");
        ((EditText) dialog.findViewById(R.id.text_message)).setText("You'll like this");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForSnackbar(recipe, R.string.email_share_success);
        JsonObject email = app.server.getStore().all("resource_emails").get(0);
        // The recipient is stored inside a to array.
        assertEquals("friend@example.org", email.getAsJsonArray("to").get(0).getAsString());
        assertEquals("Recipe", email.get("resource_type").getAsString());
        assertEquals(3, email.get("resource_id").getAsLong());
    }

    @Test
    public void anEmailTheServerRefusesSaysSo() {
        app.signIn();
        RecipeDetailActivity recipe = open(3);
        AlertDialog dialog = openDialog(recipe, R.id.img_share_mail);
        ((EditText) dialog.findViewById(R.id.text_email_address)).setText("not an address");
        ((EditText) dialog.findViewById(R.id.text_message)).setText("Look");
        // The dialog only checks that the fields are filled, so a malformed address reaches the
        // server, which refuses it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForSnackbar(recipe, R.string.email_share_failure);
    }
}
