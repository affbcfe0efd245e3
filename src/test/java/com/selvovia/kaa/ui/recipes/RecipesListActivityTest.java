/*
 * Tests the recipe list screen, reached as a user does: from the recipe of the day through its
 * category selector. select taps the selector bar, then finds the item by exact text in the first
 * fragment that has a view, and taps it. titles reads the titles of attached rows, skipping rows
 * with no title view, such as the search bar row at the top. Tests poll those titles after opening
 * a category, searching, searching all recipes, or seeding likes for the Favorites category.
 */
package com.selvovia.kaa.ui.recipes;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipesListActivityTest {
    @Rule public AppServer app = new AppServer();

    /** Opens the recipe of the day and picks a category in its selector, as the user reaches the list. */
    private RecipesListActivity openFromRecipeOfTheDay(String category) {
        app.signIn();
        // Built without extras, the detail screen shows the recipe of the day, whose selector
        // leads to the list.
        RecipeDetailActivity daily = Robolectric.buildActivity(RecipeDetailActivity.class).setup().get();
        select(daily, daily.findViewById(R.id.selector_bar), category);
        // The selector must start the list screen at once, since nothing waits for the Intent
        // here.
        Intent next = shadowOf(daily).getNextStartedActivity();
        assertEquals(RecipesListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RecipesListActivity.class, next).setup().get();
    }

    /** Taps the selector bar and the item with this text in the selector it shows. */
    public static void select(android.support.v7.app.AppCompatActivity activity, View selectorBar, String item) {
        selectorBar.performClick();
        AppServer.waitFor(() -> find(selectorView(activity), item) != null);
        find(selectorView(activity), item).performClick();
        // This wait lets work the item tap posted run before the caller reads the started Intent.
        AppServer.waitFor(() -> true);
    }

    private static View selectorView(android.support.v7.app.AppCompatActivity activity) {
        // Returns the first fragment that has a view, so the selector must be the only such
        // fragment while it is open; with none, it returns null and find then matches nothing.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Depth-first search that needs an exact text match and returns the first hit in child order.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The titles the list shows, after its search bar row. */
    public static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        // Only rows currently attached to the RecyclerView are read, so titles scrolled off screen
        // are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_resource_title);
            if (title != null) {
                titles.append(titles.length() > 0 ? ", " : "").append(title.getText());
            }
        }
        return titles.toString();
    }

    @Test
    public void aCategoryListsItsRecipesAndSearchFindsByIngredient() {
        RecipesListActivity list = openFromRecipeOfTheDay("Dinner");
        RecyclerView recipes = list.findViewById(R.id.list_recipes);
        AppServer.waitFor(() -> titles(recipes).equals("Chickpea and spinach stew, Grilled salmon salad"));

        // Child 0 is the search bar row.
        recipes.getChildAt(0).findViewById(R.id.lyt_search_container).performClick();
        ((EditText) recipes.getChildAt(0).findViewById(R.id.txt_search_query)).setText("lemon");
        // Neither title contains lemon, so the search matches ingredients too.
        AppServer.waitFor(() -> titles(recipes).equals("Grilled salmon salad"));

        // After a search, child 1 is the first result row, the salmon salad, recipe 3.
        recipes.getChildAt(1).performClick();
        AppServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(3, detail.getLongExtra("RESOURCE_ID", 0));
        // The detail screen keeps the list's category.
        assertEquals("Dinner", detail.getStringExtra("CATEGORY"));
    }

    @Test
    public void aSearchWithNoResultsInACategoryOffersSearchingAll() {
        RecipesListActivity list = openFromRecipeOfTheDay("Breakfast");
        RecyclerView recipes = list.findViewById(R.id.list_recipes);
        AppServer.waitFor(() -> titles(recipes).equals("Oat and berry bowl"));

        recipes.getChildAt(0).findViewById(R.id.lyt_search_container).performClick();
        ((EditText) recipes.getChildAt(0).findViewById(R.id.txt_search_query)).setText("lentil");
        // An empty search result within a category shows a view offering to search all recipes.
        AppServer.waitFor(() -> list.findViewById(R.id.view_empty_search).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btn_search_all).performClick();
        // Searching all finds a recipe outside Breakfast.
        AppServer.waitFor(() -> titles(recipes).equals("Green lentil soup"));
    }

    @Test
    public void favoritesComeFromTheStoredLikes() {
        JsonObject like = new JsonObject();
        like.addProperty("user_id", 1);
        like.addProperty("likeable_type", "recipes");
        like.addProperty("likeable_id", 3);
        // The like is written straight into the store for recipe 3, the salmon salad, before the
        // list loads.
        app.server.getStore().insert("likes", like);
        RecipesListActivity list = openFromRecipeOfTheDay("Favorites");
        RecyclerView recipes = list.findViewById(R.id.list_recipes);
        AppServer.waitFor(() -> titles(recipes).equals("Grilled salmon salad"));
    }

    @Test
    public void noFavoritesShowTheEmptyView() {
        RecipesListActivity list = openFromRecipeOfTheDay("Favorites");
        AppServer.waitFor(() -> list.findViewById(R.id.view_empty_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLoadErrorSaysSo() {
        app.signIn();
        app.server.stop();
        // Built directly with the server already stopped, so the first load of Favorites fails.
        RecipesListActivity list = Robolectric.buildActivity(RecipesListActivity.class,
            new Intent().putExtra("CATEGORY", "Favorites")).setup().get();
        AppServer.waitFor(() -> list.getString(R.string.recipes_load_error).equals(AppServer.snackbarText(list)));
    }
}
