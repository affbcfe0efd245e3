/*
 * Checks the tutorial opened from Settings' tutorial button: pages follow their sequence, an entry
 * keyed "features" is not a page, Next is disabled on the last page and the user's
 * has_seen_tutorial flag gets set. Before sign-in the test rewrites the store: it clears the flag,
 * moves page_1 to sequence 9 and inserts a "features" copy at sequence 0. It then clicks through
 * Settings, builds TutorialActivity from the started intent and walks the pages with Next, reading
 * the selector bar's label.
 */
package com.selvovia.kaa.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.server.Store;
import com.selvovia.kaa.ui.settings.SettingsActivity;
import com.selvovia.kaa.ui.startup.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tutorial, from Settings' tutorial row. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void pagesFollowTheirSequenceNextStopsOnTheLastAndTheUserHasSeenIt() {
        Store store = app.server.getStore();
        // Gson's deepCopy means only the copy is edited, and the store changes only through
        // update.
        JsonObject flags = store.find("users", 1).getAsJsonObject("flags").deepCopy();
        flags.addProperty("has_seen_tutorial", false);
        JsonObject changes = new JsonObject();
        changes.add("flags", flags);
        store.update("users", 1, changes);
        // "Log every day" moves to the end; the features entry is no page.
        long first = store.where("custom_content", c -> "page_1".equals(c.get("key").getAsString())).get(0).get("id").getAsLong();
        JsonObject moved = new JsonObject();
        moved.addProperty("sequence", 9);
        store.update("custom_content", first, moved);
        // Copied from page_1 after the move, so the features entry differs only in key, sequence
        // and title. At sequence 0 it would come first if it were treated as a page.
        JsonObject features = store.find("custom_content", first).deepCopy();
        features.addProperty("key", "features");
        features.addProperty("sequence", 0);
        features.addProperty("title_html", "<p>Key features</p>");
        store.insert("custom_content", features);
        app.signIn();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LoginActivityTest.click(settings, R.id.btn_tutorial);
        Intent next = LoginActivityTest.next(settings);
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.tutorial_view_pager);
        AppServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // The flag turns true once the tutorial has been shown; it is polled because the write
        // goes through the server.
        AppServer.waitFor(() -> store.find("users", 1).getAsJsonObject("flags").get("has_seen_tutorial").getAsBoolean());

        TextView label = tutorial.findViewById(R.id.selector_bar).findViewById(R.id.txt_label);
        // Three pages with the features entry left out; page_1's "Log every day" now comes last
        // because of its sequence of 9.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Travel the map", label.getText().toString().trim());
        LoginActivityTest.click(tutorial, R.id.btn_next);
        assertEquals("Earn points together", label.getText().toString().trim());
        assertTrue(tutorial.findViewById(R.id.btn_next).isEnabled());
        LoginActivityTest.click(tutorial, R.id.btn_next);
        assertEquals("Log every day", label.getText().toString().trim());
        // On the last page Next is disabled, whereas on the middle page it stayed enabled.
        assertFalse(tutorial.findViewById(R.id.btn_next).isEnabled());
    }
}
