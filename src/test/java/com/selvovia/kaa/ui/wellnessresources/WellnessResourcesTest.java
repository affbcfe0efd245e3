/*
 * Tests the wellness resources area under the signed-in AppServer rule. ResourcesSelectorActivity
 * starts WellnessResourcesActivity for a section. Tests follow that intent and check, through
 * shown(), which fragment ends up last in the fragment manager. They cover the article list, its
 * details and back navigation, an article opened from outside the list, web resource links, step
 * conversion favorites stored on the server, and a wall share that fails. row() polls a list for
 * the row that holds a text anywhere in its view tree, and holds() does the recursive search.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.wellnessresources.article.ArticleDetailsFragment;
import com.selvovia.kaa.ui.wellnessresources.article.ArticlesFragment;
import com.selvovia.kaa.ui.wellnessresources.stepconversion.StepConversionFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.WebResourceGroupFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.WebResourcesFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WellnessResourcesTest {
    @Rule public AppServer app = new AppServer();

    /** The row of the list whose texts hold the given text, once it shows. */
    private static View row(RecyclerView list, String text) {
        // The array carries the match out of the lambda; each evaluation rescans the current
        // children, since rows appear only after data loads and layout runs.
        View[] found = new View[1];
        AppServer.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holds(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static boolean holds(View view, String text) {
        // Uses contains, so a label also matches any longer text that includes it; row() returns
        // the first such row.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Goes depth-first through every child group, so text nested at any depth is found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Signs in, opens the drawer's Resources screen and picks a section. */
    private WellnessResourcesActivity openSection(int label) {
        app.signIn();
        ResourcesSelectorActivity selector = Robolectric.buildActivity(ResourcesSelectorActivity.class).setup().get();
        // Section rows are found by their label strings, so a change in label text changes which
        // row is clicked.
        row(selector.findViewById(R.id.fragment_web_resources_rv_main), selector.getString(label)).performClick();
        // Consumes the intent the selector just started and passes it, extras included, to the
        // resources screen.
        Intent next = shadowOf(selector).getNextStartedActivity();
        return Robolectric.buildActivity(WellnessResourcesActivity.class, next).setup().get();
    }

    private static Fragment shown(WellnessResourcesActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Treats the last fragment in the manager's list as the visible one; the isEmpty check
        // avoids reading index -1 before any fragment is added.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    @Test
    public void eachSectionOpensItsFragment() {
        WellnessResourcesActivity articles = openSection(R.string.articles);
        AppServer.waitFor(() -> shown(articles) instanceof ArticlesFragment);

        // A single selector serves both remaining sections; each click's started intent is
        // consumed right after it, so the intents stay paired with their clicks.
        ResourcesSelectorActivity selector = Robolectric.buildActivity(ResourcesSelectorActivity.class).setup().get();
        RecyclerView sections = selector.findViewById(R.id.fragment_web_resources_rv_main);
        row(sections, selector.getString(R.string.web_resources)).performClick();
        WellnessResourcesActivity web = Robolectric.buildActivity(WellnessResourcesActivity.class,
            shadowOf(selector).getNextStartedActivity()).setup().get();
        AppServer.waitFor(() -> shown(web) instanceof WebResourcesFragment);

        row(sections, selector.getString(R.string.step_conversions)).performClick();
        WellnessResourcesActivity steps = Robolectric.buildActivity(WellnessResourcesActivity.class,
            shadowOf(selector).getNextStartedActivity()).setup().get();
        AppServer.waitFor(() -> shown(steps) instanceof StepConversionFragment);
    }

    @Test
    public void anArticleOpensItsDetailsAndBackReturnsToTheList() {
        WellnessResourcesActivity activity = openSection(R.string.articles);
        AppServer.waitFor(() -> shown(activity) instanceof ArticlesFragment);
        row(activity.findViewById(R.id.fragment_wellness_resources_article_rv_main), "Walking meetings").performClick();

        AppServer.waitFor(() -> shown(activity) instanceof ArticleDetailsFragment);
        TextView title = activity.findViewById(R.id.fragment_wellness_resources_article_details_tv_title);
        AppServer.waitFor(() -> "Walking meetings".equals(title.getText().toString()));

        // Back from the details fragment pops back to the article list without finishing the
        // screen.
        activity.onBackPressed();
        AppServer.waitFor(() -> shown(activity) instanceof ArticlesFragment);
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anArticleSharedOnTheWallOpensItsDetailsAlone() {
        app.signIn();
        // RESOURCE_EXTERNAL with an id opens that article's details alone, without the list
        // underneath.
        Intent intent = new Intent().putExtra("RESOURCE_EXTERNAL", true).putExtra("RESOURCE_ID", 41L);
        WellnessResourcesActivity activity = Robolectric.buildActivity(WellnessResourcesActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.fragment_wellness_resources_article_details_tv_title);
        // title can be null until the details fragment has attached its view, hence the null check
        // inside the poll.
        AppServer.waitFor(() -> title != null && "Sleep better".equals(title.getText().toString()));

        activity.onBackPressed();
        // With no list underneath, back finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWebResourceWithALinkInItsTitleOpensIt() {
        WellnessResourcesActivity activity = openSection(R.string.web_resources);
        AppServer.waitFor(() -> shown(activity) instanceof WebResourcesFragment);
        row(activity.findViewById(R.id.fragment_web_resources_rv_main), "Nutrition")
            .findViewById(R.id.list_item_web_resource_group_rl_main).performClick();
        AppServer.waitFor(() -> shown(activity) instanceof WebResourceGroupFragment);
        RecyclerView items = activity.findViewById(R.id.fragment_web_resources_group_rv_main);

        row(items, "Snack ideas").findViewById(R.id.list_item_web_resource_group_article_ll_main).performClick();
        // Clicking "Snack ideas" starts no activity, unlike the item checked next.
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppServer.waitFor(() -> true);
        // The link test clicks the "Eating well" item, whose link opens in a view intent.
        row(items, "Eating well").findViewById(R.id.list_item_web_resource_group_article_ll_main).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The view intent carries the web address the item points to.
        assertEquals("http://www.nutrition.example/meals", link.getData().toString());
    }

    @Test
    public void aFavoriteStepConversionIsKeptOnTheServer() {
        WellnessResourcesActivity activity = openSection(R.string.step_conversions);
        AppServer.waitFor(() -> shown(activity) instanceof StepConversionFragment);
        Spinner groups = activity.findViewById(R.id.fragment_step_conversion_sp_groups);
        // Waits until the group spinner has more than two entries, then selects Cardio by its
        // label.
        AppServer.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 2);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            if ("Cardio".equals(String.valueOf(groups.getAdapter().getItem(i)))) {
                // false selects without animation.
                groups.setSelection(i, false);
            }
        }
        RecyclerView list = activity.findViewById(R.id.fragment_step_conversion_rv_main);
        TextView value = row(list, "Swimming").findViewById(R.id.list_item_step_conversion_tv_description);
        // The description shows the item's step rate as text.
        assertEquals("150 steps per minute", value.getText().toString());
        row(list, "Swimming").findViewById(R.id.list_item_step_conversion_iv_favorite).performClick();
        AppServer.waitFor(() -> app.server.getStore().all("content_favorites").size() == 1);
        // The favorite record points at content id 43.
        assertEquals(43, app.server.getStore().all("content_favorites").get(0).get("custom_content_id").getAsLong());

        // A fresh selector and screen reload the list, which must now show Swimming under the
        // Favorites header.
        ResourcesSelectorActivity selector = Robolectric.buildActivity(ResourcesSelectorActivity.class).setup().get();
        row(selector.findViewById(R.id.fragment_web_resources_rv_main), selector.getString(R.string.step_conversions)).performClick();
        WellnessResourcesActivity reopened = Robolectric.buildActivity(WellnessResourcesActivity.class,
            shadowOf(selector).getNextStartedActivity()).setup().get();
        AppServer.waitFor(() -> shown(reopened) instanceof StepConversionFragment);
        RecyclerView favorites = reopened.findViewById(R.id.fragment_step_conversion_rv_main);
        View favorite = row(favorites, "Swimming");
        TextView header = favorite.findViewById(R.id.list_item_step_conversion_tv_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Favorites", header.getText().toString());

        favorite.findViewById(R.id.list_item_step_conversion_iv_favorite).performClick();
        // Clicking the favorite icon again removes the record, which leaves the favorites store
        // empty.
        AppServer.waitFor(() -> app.server.getStore().all("content_favorites").isEmpty());
    }

    /** Sharing to the wall an article that is not stored locally says the share failed. */
    @Test
    public void sharingAnArticleNotStoredLocallySaysItFailed() {
        // Content 41 is removed from the server store before sign-in, but the screen is still
        // opened by that id.
        app.server.getStore().delete("custom_content", 41);
        app.signIn();
        Intent intent = new Intent().putExtra("RESOURCE_EXTERNAL", true).putExtra("RESOURCE_ID", 41L);
        WellnessResourcesActivity activity = Robolectric.buildActivity(WellnessResourcesActivity.class, intent).setup().get();
        // The details fragment still appears for the deleted id.
        AppServer.waitFor(() -> shown(activity) instanceof ArticleDetailsFragment);
        // The wall icon opens the share dialog, whose positive button sends the share with the
        // typed text.
        activity.findViewById(R.id.fragment_wellness_resources_article_details_iv_wall).performClick();
        AppServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.et_share_content)).setText("Worth a read");
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Passes once the snackbar text equals the share-failed message.
        AppServer.waitFor(() -> activity.getString(R.string.wall_share_failed).equals(AppServer.snackbarText(activity)));
    }
}
