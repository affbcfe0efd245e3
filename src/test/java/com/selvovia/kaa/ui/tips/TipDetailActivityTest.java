/*
 * Covers the tip screens: the tip of the day opened from the home drawer, liking it, the Favorites
 * and All Tips lists with search, sharing to the wall and by email, and the snackbars shown when
 * the server is stopped. openTipOfTheDay signs in, taps the drawer's tips item, advances the main
 * looper, then builds TipDetailActivity from the started intent and waits for the tip to finish
 * loading. openList picks a selector bar entry through RecipesListActivityTest.select and builds
 * the TipsListActivity it started. Tests then check the likes, posts and resource_emails rows in
 * the store.
 */
package com.selvovia.kaa.ui.tips;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.recipes.RecipesListActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TipDetailActivityTest {
    @Rule public AppServer app = new AppServer();

    /** Opens the tip of the day from the drawer. */
    private TipDetailActivity openTipOfTheDay() {
        app.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onNavigationItemClicked(new RoboMenuItem(R.id.nav_tips));
        // Advances the main looper's clock by 300 ms, so work the drawer posted with a delay runs
        // before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TipDetailActivity.class.getName(), next.getComponent().getClassName());
        TipDetailActivity tip = Robolectric.buildActivity(TipDetailActivity.class, next).setup().get();
        // Only an enabled favorite icon plus a filled title mean that both the tip and its like
        // state have loaded.
        AppServer.waitFor(() -> tip.findViewById(R.id.img_favorite).isEnabled()
                                && ((TextView) tip.findViewById(R.id.txt_title)).length() > 0);
        return tip;
    }

    private TipsListActivity openList(TipDetailActivity tip, String item) {
        RecipesListActivityTest.select(tip, tip.findViewById(R.id.selector_bar), item);
        Intent next = shadowOf(tip).getNextStartedActivity();
        assertEquals(TipsListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TipsListActivity.class, next).setup().get();
    }

    @Test
    public void theDrawerOpensTheTipOfTheDay() {
        TipDetailActivity tip = openTipOfTheDay();
        assertEquals("Walk after lunch", ((TextView) tip.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void aFavoriteTipIsListedInFavorites() {
        // Counting the seeded likes first means the new like is expected at index seeded, wherever
        // the fixture count stands.
        int seeded = app.server.getStore().all("likes").size();
        TipDetailActivity tip = openTipOfTheDay();
        tip.findViewById(R.id.img_favorite).performClick();
        AppServer.waitFor(() -> app.server.getStore().all("likes").size() == seeded + 1);
        assertEquals("tips", app.server.getStore().all("likes").get(seeded).get("likeable_type").getAsString());

        TipsListActivity favorites = openList(tip, "Favorites");
        RecyclerView tips = favorites.findViewById(R.id.list_tips);
        // titles joins row titles with ", ", so a single favorite reads as just its title.
        AppServer.waitFor(() -> RecipesListActivityTest.titles(tips).equals("Walk after lunch"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void allTipsAreListedNewestFirstAndSearched() {
        TipsListActivity list = openList(openTipOfTheDay(), "All Tips");
        RecyclerView tips = list.findViewById(R.id.list_tips);
        AppServer.waitFor(() -> RecipesListActivityTest.titles(tips)
            .equals("Walk after lunch, Stretch hourly, Drink water, Take the stairs, Start slow"));

        // Child 0 is the search header inside the list, so after filtering, the one result "Take
        // the stairs" is child 1.
        tips.getChildAt(0).findViewById(R.id.lyt_search_container).performClick();
        ((EditText) tips.getChildAt(0).findViewById(R.id.txt_search_query)).setText("stairs");
        AppServer.waitFor(() -> RecipesListActivityTest.titles(tips).equals("Take the stairs"));
        tips.getChildAt(1).performClick();
        AppServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The opened tip's RESOURCE_ID is 2; the default 0 would appear if the extra were missing.
        assertEquals(2, shadowOf(list).getNextStartedActivity().getLongExtra("RESOURCE_ID", 0));
    }

    @Test
    public void noFavoritesShowTheEmptyViewAndAFailedLoadSaysSo() {
        TipDetailActivity tip = openTipOfTheDay();
        TipsListActivity favorites = openList(tip, "Favorites");
        AppServer.waitFor(() -> favorites.findViewById(R.id.view_empty_list).getVisibility() == View.VISIBLE);

        // Stopping the server makes the directly built favorites list (IS_FAVORITES true) fail its
        // load.
        app.server.stop();
        TipsListActivity failing = Robolectric.buildActivity(TipsListActivity.class,
            new Intent().putExtra("IS_FAVORITES", true)).setup().get();
        AppServer.waitFor(() -> failing.getString(R.string.favorited_tips_loading_failed)
            .equals(AppServer.snackbarText(failing)));
    }

    @Test
    public void aFailedTipFavoriteSaysSo() {
        TipDetailActivity tip = openTipOfTheDay();
        // The server is stopped after the tip has loaded, so only the like request fails.
        app.server.stop();
        tip.findViewById(R.id.img_favorite).performClick();
        AppServer.waitFor(() -> tip.getString(R.string.like_failed).equals(AppServer.snackbarText(tip)));
    }

    @Test
    public void aTipIsSharedToTheWall() {
        TipDetailActivity tip = openTipOfTheDay();
        tip.findViewById(R.id.img_share_wall).performClick();
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.et_share_content)).setText("Try this");
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppServer.waitFor(() -> tip.getString(R.string.wall_share_tip_success).equals(AppServer.snackbarText(tip)));
        List<JsonObject> posts = app.server.getStore().all("posts");
        // The new post is the last one in the store; it points at tip 5, the tip of the day.
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("Tip", post.get("postable_type").getAsString());
        assertEquals(5, post.get("postable_id").getAsLong());
    }

    @Test
    public void aTipIsEmailed() {
        TipDetailActivity tip = openTipOfTheDay();
        tip.findViewById(R.id.img_share_mail).performClick();
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog email = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.text_email_address)).setText("a@example.org, b@example.org");
        ((EditText) email.findViewById(R.id.text_message)).setText("Good one");
        email.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppServer.waitFor(() -> tip.getString(R.string.email_share_success).equals(AppServer.snackbarText(tip)));
        JsonObject stored = app.server.getStore().all("resource_emails").get(0);
        // Two comma-separated addresses in the one field are stored as a "to" array of two
        // entries.
        assertEquals(2, stored.getAsJsonArray("to").size());
        assertEquals("Tip", stored.get("resource_type").getAsString());
    }

    /** In Favorites, a search then "search all" searches all tips. */
    @Test
    public void searchAllFromFavoritesFindsAllTips() {
        TipsListActivity favorites = openList(openTipOfTheDay(), "Favorites");
        RecyclerView tips = favorites.findViewById(R.id.list_tips);
        // Favorites is empty here, so a search within it shows the empty-search view and the
        // search-all button.
        AppServer.waitFor(() -> favorites.findViewById(R.id.view_empty_list).getVisibility() == View.VISIBLE);
        tips.getChildAt(0).findViewById(R.id.lyt_search_container).performClick();
        ((EditText) tips.getChildAt(0).findViewById(R.id.txt_search_query)).setText("stairs");
        AppServer.waitFor(() -> favorites.findViewById(R.id.view_empty_search).getVisibility() == View.VISIBLE);
        favorites.findViewById(R.id.btn_search_all).performClick();
        // Search-all keeps the query "stairs" and runs it over all tips.
        AppServer.waitFor(() -> RecipesListActivityTest.titles(tips).equals("Take the stairs"));
    }

    /** A like removed elsewhere shows as not liked on resume, and the next tap likes the tip again. */
    @Test
    public void aLikeRemovedElsewhereIsLikedAgainAfterResume() {
        app.signIn();
        ActivityController<TipDetailActivity> controller = Robolectric.buildActivity(TipDetailActivity.class).setup();
        TipDetailActivity tip = controller.get();
        ImageView favorite = tip.findViewById(R.id.img_favorite);
        AppServer.waitFor(() -> favorite.isEnabled() && ((TextView) tip.findViewById(R.id.txt_title)).length() > 0);
        int seeded = app.server.getStore().all("likes").size();
        favorite.performClick();
        AppServer.waitFor(() -> app.server.getStore().all("likes").size() == seeded + 1 && favorite.isEnabled());

        // Deletes the new like directly in the store, so the screen's shown state is now stale.
        app.server.getStore().delete("likes", app.server.getStore().all("likes").get(seeded).get("id").getAsLong());
        // Pausing and resuming makes the screen fetch the like state again; the enabled icon marks
        // that reply.
        controller.pause().resume();
        AppServer.waitFor(favorite::isEnabled);
        assertEquals(R.drawable.ic_not_liked, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        favorite.performClick();
        // Tapping likes the tip again, bringing the count back to seeded + 1.
        AppServer.waitFor(() -> app.server.getStore().all("likes").size() == seeded + 1);
    }
}
