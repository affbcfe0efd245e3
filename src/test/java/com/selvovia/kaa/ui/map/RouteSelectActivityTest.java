/*
 * Drives the route picker against the test server's stored promotion and checks what each route
 * card shows and what a tap on it does. Both tests build the picker through routeList, which waits
 * until exactly two cards are attached. The first test reaches the picker from the home map's hub
 * button and checks that choosing the first route swaps the map's markers and closes the picker.
 * The second opens the picker with the stored data unchanged and checks that the second route is
 * shown locked and ignores taps.
 */
package com.selvovia.kaa.ui.map;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.R;
import com.selvovia.kaa.server.Store;
import com.selvovia.kaa.ui.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a route of a hub map. */
@RunWith(RobolectricTestRunner.class)
public class RouteSelectActivityTest {
    /**
     * The rule owns the test server and its store; store edits must be made before signIn and
     * before any activity is built, so that the screens load the edited promotion.
     */
    @Rule public AppServer app = new AppServer();

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Builds the picker from the given intent, either the one the home screen started or an empty
     * one, and waits until both cards are attached so that child indexes 0 and 1 exist.
     */
    private RecyclerView routeList(Intent intent) {
        RouteSelectActivity select = Robolectric.buildActivity(RouteSelectActivity.class, intent).setup().get();
        RecyclerView list = select.findViewById(R.id.list_routes);
        AppServer.waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void chosenRouteReplacesTheHomeMap() {
        Store store = app.server.getStore();
        JsonObject promotion = store.get("promotions", 1);
        JsonArray routes = promotion.getAsJsonObject("route").getAsJsonArray("routes");
        // With the first route marked done and the second current, the home map starts on the
        // current route, whose marker tags are 4 and 5 as asserted below.
        routes.get(0).getAsJsonObject().addProperty("status", "done");
        routes.get(1).getAsJsonObject().addProperty("status", "current");
        store.update("promotions", 1, promotion);
        app.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MapView map = home.findViewById(R.id.map_view);
        assertEquals(Arrays.asList(4L, 5L), MapViews.markerTags(MapViews.tiles(map)));

        home.findViewById(R.id.btn_hub_select).performClick();
        // getNextStartedActivity consumes the intent the hub button started, so the picker is
        // built from exactly what the home screen asked for.
        RecyclerView list = routeList(shadowOf(home).getNextStartedActivity());
        View coastal = list.getChildAt(0);
        assertEquals("Coastal Trail", text(coastal, R.id.txt_route_name));
        assertEquals("3 attractions", text(coastal, R.id.txt_attraction_count));
        assertEquals("Mountain Pass", text(list.getChildAt(1), R.id.txt_route_name));

        coastal.performClick();
        // The map reloads asynchronously, so the check is polled; MapViews.tiles re-reads the
        // map's first child on each poll, which picks up a replaced tile view carrying the first
        // route's markers 1, 2 and 3.
        AppServer.waitFor(() -> MapViews.markerTags(MapViews.tiles(map)).equals(Arrays.asList(1L, 2L, 3L)));
        // The list's context is the picker activity itself, which must be finishing once a route
        // has been chosen.
        assertTrue(((RouteSelectActivity) list.getContext()).isFinishing());
    }

    @Test
    public void futureRouteIsLocked() {
        app.signIn();
        RecyclerView list = routeList(new Intent());
        View mountain = list.getChildAt(1);
        // A locked card shows "Locked" in place of the route's name.
        assertEquals("Locked", text(mountain, R.id.txt_route_name));
        assertEquals(View.VISIBLE, mountain.findViewById(R.id.img_locked).getVisibility());

        mountain.performClick();
        // The tap on the locked card leaves the picker open, which is the only outcome checked.
        assertFalse(((RouteSelectActivity) list.getContext()).isFinishing());
    }
}
