/*
 * Robolectric test that MapActivity, opened for destination 3, shows the route's markers and
 * scrolls so that destination's marker is on screen. Destinations and entries are loaded with
 * blocking calls before the activity is built, so the data the map reads is already loaded when it
 * opens. The test then checks the marker tags, waits for the scroll, and checks that the back
 * button finishes the activity.
 */
package com.selvovia.kaa.ui.map;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An attraction on the full-screen map. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void mapOpensOnTheAttractionsRouteCenteredOnIt() {
        app.signIn();
        // toBlocking().last() waits for each load to complete before the activity is built.
        new DestinationsManager().loadAll().toBlocking().last();
        new EntriesManager().loadAll().toBlocking().last();
        Intent intent = new Intent().putExtra("DESTINATION_ID", 3L);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        MapTileView tiles = MapViews.tiles(activity.findViewById(R.id.map_view));
        assertEquals(Arrays.asList(1L, 2L, 3L), MapViews.markerTags(tiles));

        // Child 2 is the marker tagged 3, the destination the map was opened for.
        View marker = tiles.getMarkerLayout().getChildAt(2);
        AppServer.waitFor(() -> {
            // The marker's centre within the content minus the scroll gives its place in the view.
            // For example, left 900, right 940 and scrollX 700 give x 220, which must fall inside
            // the view's width.
            int x = (marker.getLeft() + marker.getRight()) / 2 - tiles.getScrollX();
            int y = (marker.getTop() + marker.getBottom()) / 2 - tiles.getScrollY();
            return tiles.getScrollX() > 0 && x > 0 && x < tiles.getWidth() && y > 0 && y < tiles.getHeight();
        });

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        // ButterKnife's click debounce is re-enabled by a post on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
