/*
 * Robolectric tests of the journey map on Home, run against the local server that the AppServer
 * rule provides. Most tests change the server's Store first, sign in, build HomeActivity and wait
 * for the map through MapViews.tiles before checking anything. They then check four things: which
 * tile files land under the files directory, the marker tags, what tapping a marker puts in the
 * header, and which activity a header or button click starts. The private tap helper routes
 * touches through the window so that overlapping views decide who takes them. The last test opens
 * MapActivity after Home to see whether cached tiles are fetched again.
 */
package com.selvovia.kaa.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.server.Store;
import com.selvovia.kaa.ui.attractions.AttractionActivity;
import com.selvovia.kaa.ui.logging.LogActivity;
import com.selvovia.kaa.ui.map.MapActivity;
import com.selvovia.kaa.ui.map.MapTileView;
import com.selvovia.kaa.ui.map.MapViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.ZoneId;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The journey map on Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {
    @Rule public AppServer app = new AppServer();

    /**
     * Signing in must come before the build, because setup() runs the activity through create,
     * start and resume, and Home starts loading then.
     */
    private HomeActivity openHome() {
        app.signIn();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void mapShowsDownloadedTilesAndAnEarnedDestinationOpensItsAttraction() {
        Store store = app.server.getStore();
        // The store is changed before Home is opened, so Home's first load already sees the day
        // logged for program day 3.
        MapViews.logDay(store, 1, MapViews.dayOfProgram(store, 3));
        HomeActivity home = openHome();
        // Later file and marker checks read the tile view only after this helper returns it.
        MapTileView tiles = MapViews.tiles(home.findViewById(R.id.map_view));

        // Tiles are kept as files under the app's files directory, so a file's presence shows that
        // its download ran.
        assertTrue(new File(home.getFilesDir(), "2/2/7-5-tile.png").exists());
        assertTrue(new File(home.getFilesDir(), "2/0/1-1-tile.png").exists());
        // One tag per marker, in marker order; all three destinations carry their ids here.
        assertEquals(Arrays.asList(1L, 2L, 3L), MapViews.markerTags(tiles));

        TextView name = home.findViewById(R.id.txt_attraction_name);
        // The lambda is the condition the helper waits on: the header has to show the attraction's
        // name before the test clicks it.
        MapViews.tapMarker(tiles, 0, () -> "Lighthouse Point".contentEquals(name.getText()));
        home.findViewById(R.id.lyt_header).performClick();
        // The start is waited for because the header click need not launch the activity at once.
        AppServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AttractionActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing extra fail the assertion instead of matching by accident.
        assertEquals(1L, next.getLongExtra("DESTINATION_ID", -1));
    }

    @Test
    public void lockedDestinationOffersTheLogAndFutureOneHasNoMarkerDestination() {
        Store store = app.server.getStore();
        // Moving destination 3 to day 400 puts it beyond the current point of the journey, so its
        // marker gets a null tag.
        JsonObject later = new JsonObject();
        later.addProperty("day", 400);
        store.update("destinations", 3, later);
        HomeActivity home = openHome();
        MapTileView tiles = MapViews.tiles(home.findViewById(R.id.map_view));
        assertEquals(Arrays.asList(1L, 2L, null), MapViews.markerTags(tiles));

        TextView date = home.findViewById(R.id.txt_attraction_date);
        // Marker 1 belongs to a destination that is not yet earned, so the wait is on the date
        // text instead of a name.
        MapViews.tapMarker(tiles, 1, () -> date.getText().length() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.txt_attraction_name).getVisibility());
        // A disabled header means tapping it cannot open the locked attraction.
        assertFalse(home.findViewById(R.id.lyt_header).isEnabled());

        home.findViewById(R.id.btn_log).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), next.getComponent().getClassName());
        // The expected value is the local midnight of program day 8 in the system zone, as epoch
        // milliseconds, so it only matches if the app converts the date the same way.
        assertEquals(MapViews.dayOfProgram(store, 8).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                     next.getLongExtra("LOG_DATE", -1));
    }

    /** Taps the middle of a view through the window, as a finger does: the topmost view there that takes it gets it. */
    private static void tap(View view) {
        // getLocationInWindow gives the view's top-left corner in window coordinates. Adding half
        // the size gives the centre: a view at x 100 that is 50 wide is tapped at x 125.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Dispatching from the root view lets normal hit testing choose the receiver, so a view
        // laid over this one gets the tap first, as it would for a finger.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs click handling that was posted instead of run inside
        // dispatch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seed map fits its 1536-pixel height, so a tall screen shows the Expand button. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void expandAndCollapseButtonsResizeTheMap() {
        HomeActivity home = openHome();
        // Waiting for tiles makes sure the map has loaded and been sized before the buttons are
        // tapped.
        MapViews.tiles(home.findViewById(R.id.map_view));
        View expand = home.findViewById(R.id.btn_expand_map);
        View collapse = home.findViewById(R.id.btn_collapse_map);

        tap(expand);
        assertEquals(View.GONE, expand.getVisibility());
        assertEquals(View.VISIBLE, collapse.getVisibility());

        tap(collapse);
        assertEquals(View.VISIBLE, expand.getVisibility());
        assertEquals(View.GONE, collapse.getVisibility());
    }

    /** A tap on the map before it could load still expands it. */
    @Test
    public void tappingTheMapBeforeItLoadsExpandsIt() {
        app.signIn();
        // Stopping the server before the build means the map can never finish loading during this
        // test.
        app.server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        tap(home.findViewById(R.id.map_touch_interceptor));
        // A hidden Expand button shows the map went to its expanded state even though nothing
        // loaded.
        assertEquals(View.GONE, home.findViewById(R.id.btn_expand_map).getVisibility());
    }

    @Test
    public void tilesAreDownloadedOnlyOnce() {
        HomeActivity home = openHome();
        MapViews.tiles(home.findViewById(R.id.map_view));
        File tile = new File(home.getFilesDir(), "2/2/0-0-tile.png");
        // One cached tile is removed after Home's load, so a second download would bring it back.
        assertTrue(tile.delete());

        Intent intent = new Intent(home, MapActivity.class).putExtra("DESTINATION_ID", 2L);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        MapViews.tiles(map.findViewById(R.id.map_view));
        // The tile is still gone after MapActivity loads the same map, so it did not fetch that
        // tile again.
        assertFalse(tile.exists());
    }
}
