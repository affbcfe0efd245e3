/*
 * Robolectric tests of the navigation drawer on the Home and Prestart screens. Each test edits the
 * promotion or seeds rows in the server store, signs in, starts an activity, and uses openDrawer
 * to wait until the drawer menu is filled. One test selects every item in turn and checks which
 * activity it starts. One checks that promotion flags hide items and that the unread badges and
 * header text appear. The last checks that a promotion starting in the future gives the prestart
 * menu.
 */
package com.selvovia.kaa.ui.base;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.server.Store;
import com.selvovia.kaa.ui.feedback.FeedbackActivity;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.leaderboard.LeaderboardActivity;
import com.selvovia.kaa.ui.messages.MessagesActivity;
import com.selvovia.kaa.ui.notifications.NotificationsActivity;
import com.selvovia.kaa.ui.prestart.PrestartActivity;
import com.selvovia.kaa.ui.profile.ProfileActivity;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;
import com.selvovia.kaa.ui.settings.SettingsActivity;
import com.selvovia.kaa.ui.team.NoTeamActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.ui.views.NavigationDrawerView;
import com.selvovia.kaa.ui.wall.WallActivity;
import com.selvovia.kaa.ui.wellnessresources.ResourcesSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {
    @Rule public AppServer app = new AppServer();

    private static Menu openDrawer(Activity activity) {
        NavigationDrawerView drawer = activity.findViewById(R.id.navigation_view);
        // The menu starts out empty and is filled later, so the Menu is returned only once it has
        // items.
        AppServer.waitFor(() -> drawer.getMenu().size() > 0);
        return drawer.getMenu();
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        app.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Menu menu = openDrawer(home);
        // Each pair is a menu id and the activity it should start. Home maps to null because
        // selecting Home while on Home starts nothing. Team maps to NoTeamActivity because the
        // seeded user is on no team.
        Object[][] items = {
            {R.id.nav_profile, ProfileActivity.class}, {R.id.nav_wall, WallActivity.class},
            {R.id.nav_leaderboard, LeaderboardActivity.class}, {R.id.nav_team, NoTeamActivity.class},
            {R.id.nav_tips, TipDetailActivity.class}, {R.id.nav_recipes, RecipeDetailActivity.class},
            {R.id.nav_resources, ResourcesSelectorActivity.class}, {R.id.nav_messages, MessagesActivity.class},
            {R.id.nav_notifications, NotificationsActivity.class}, {R.id.nav_settings, SettingsActivity.class},
            {R.id.nav_feedback, FeedbackActivity.class}, {R.id.nav_home, null}};
        for (Object[] item : items) {
            // This runs before the action, so every listed item must be visible under the default
            // seed flags.
            assertTrue(menu.findItem((Integer) item[0]).isVisible());
            menu.performIdentifierAction((Integer) item[0], 0);
            // The clock moves forward 300 ms so that tasks posted with a delay also run; a plain
            // idle runs only tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (item[1] == null) {
                // getNextStartedActivity consumes the intent, so each pass through the loop sees
                // only the activity its own item started.
                assertNull(shadowOf(home).getNextStartedActivity());
            } else {
                assertEquals(((Class<?>) item[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void drawerShowsHeaderUnreadCountsAndOnlyTheItemsTheFlagsAllow() {
        Store store = app.server.getStore();
        // The whole flags object is read, three flags are switched off, and the object is sent
        // back under "flags".
        JsonObject flags = store.get("promotions", 1).getAsJsonObject("flags");
        flags.addProperty("is_wall_enabled", false);
        flags.addProperty("is_resources_enabled", false);
        flags.addProperty("is_feedback_enabled", false);
        JsonObject changes = new JsonObject();
        changes.add("flags", flags);
        store.update("promotions", 1, changes);
        // Clears the seeded rows so that the badge counts come only from the rows inserted below.
        for (String seeded : new String[] {"notifications", "conversations", "messages"}) {
            store.all(seeded).forEach(item -> store.delete(seeded, item.get("id").getAsLong()));
        }
        // One unseen and one seen notification for user 1 should give a notifications badge of
        // "1".
        store.insert("notifications", JsonParser.parseString(
            "{\"user_id\": 1, \"created_at\": \"2020-01-02T00:00:00Z\", \"title\": \"Badge\", \"message\": \"You earned a badge\", \"seen\": false}").getAsJsonObject());
        store.insert("notifications", JsonParser.parseString(
            "{\"user_id\": 1, \"created_at\": \"2020-01-01T00:00:00Z\", \"title\": \"Team\", \"message\": \"Old news\", \"seen\": true}").getAsJsonObject());
        // insert returns the stored object with its new id, which the messages below point at.
        long conversationId = store.insert("conversations", JsonParser.parseString(
            "{\"members\": [{\"user_id\": 1, \"last_seen_message_id\": 0}, {\"user_id\": 2, \"last_seen_message_id\": 0}]}")
            .getAsJsonObject()).get("id").getAsLong();
        // Two messages from user 2, while user 1's last seen message id is 0, should give a
        // messages badge of "2".
        for (int i = 0; i < 2; i++) {
            store.insert("messages", JsonParser.parseString("{\"conversation_id\": " + conversationId
                + ", \"user_id\": 2, \"body\": \"hi\"}").getAsJsonObject());
        }
        app.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Menu menu = openDrawer(home);

        for (int hidden : new int[]{R.id.nav_wall, R.id.nav_resources, R.id.nav_feedback}) {
            assertFalse(menu.findItem(hidden).isVisible());
        }
        assertTrue(menu.findItem(R.id.nav_messages).isVisible());
        // Only the notification badge is waited on; the messages badge is read directly after it.
        AppServer.waitFor(() -> "1".equals(((TextView) menu.findItem(R.id.nav_notifications).getActionView()).getText().toString()));
        assertEquals("2", ((TextView) menu.findItem(R.id.nav_messages).getActionView()).getText().toString());
        NavigationDrawerView drawer = home.findViewById(R.id.navigation_view);
        // innerText gathers the drawer's text, header included, so these checks find the seeded
        // user's name and promotion name.
        assertTrue(shadowOf(drawer).innerText().contains("Alice Archer"));
        assertTrue(shadowOf(drawer).innerText().contains("Island Journey"));
    }

    @Test
    public void prestartDrawerUsesThePrestartMenu() {
        JsonObject changes = new JsonObject();
        // A start ten days from today means the program has not begun, which is the state
        // PrestartActivity serves.
        changes.addProperty("starts_on", LocalDate.now().plusDays(10).toString());
        app.server.getStore().update("promotions", 1, changes);
        app.signIn();
        PrestartActivity prestart = Robolectric.buildActivity(PrestartActivity.class).setup().get();
        Menu menu = openDrawer(prestart);

        assertTrue(menu.findItem(R.id.nav_prestart).isVisible());
        // findItem returns null rather than a hidden item here, so the prestart drawer inflates a
        // different menu, not the same menu with items hidden.
        assertNull(menu.findItem(R.id.nav_home));
        assertNull(menu.findItem(R.id.nav_wall));
    }
}
