/*
 * Checks how promotions are persisted. Storing a second promotion through PromotionManager
 * replaces the first one's levels, so a lookup by level name finds the newer level. Saving a
 * promotion directly also saves its route, maps and their nested settings, which load back through
 * the promotion's getters.
 */
package com.selvovia.kaa.data.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.selvovia.kaa.data.maps.Map;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapSettings;
import com.selvovia.kaa.util.JsonUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Builds settings that differ only in tile size, so each loaded object can be told apart by
     * that value.
     */
    private static MapSettings settings(int tileSize) {
        MapSettings settings = new MapSettings();
        settings.setTileSize(tileSize);
        return settings;
    }

    /** A promotion as the server sends it, with one level named gold. */
    private static Promotion withGoldLevel(long levelId, String image) {
        // Gson's fromJson on a string reads leniently, so unquoted names and the bare value gold
        // are accepted. Every list the promotion holds is given, empty except for levels.
        return JsonUtils.getGson().fromJson("{id: 1, route: {id: 1, points: []}, levels: [{id: " + levelId
            + ", name: gold, image: '" + image + "'}], exercise_activities: [], behaviors: [], locations: [],"
            + " behaviors_point_thresholds: [], minutes_point_thresholds: [], steps_point_thresholds: []}", Promotion.class);
    }

    /** Storing a new promotion replaces the old one's levels, so a level code finds the new level. */
    @Test
    public void storingAPromotionReplacesTheLevelsOfTheOldOne() {
        // Both promotions have id 1 and a level named gold, differing only in level id and image.
        new PromotionManager().store(withGoldLevel(1, "/a.png"));
        new PromotionManager().store(withGoldLevel(2, "/b.png"));

        // The lookup by name returns the second level's image, and only one level row remains.
        assertEquals("/b.png", PromotionManager.getLevel("gold").getImage());
        assertEquals(1, SQLite.select().from(PromotionLevel.class).queryList().size());
    }

    @Test
    public void promotionSavesAndLoadsBackWithItsRouteAndMaps() {
        MapRoute route = new MapRoute();
        route.setId(7);
        route.setName("Coast");
        route.setSettings(settings(256));
        Map map = new Map();
        map.setId(3);
        map.setSettings(settings(512));
        Promotion promotion = new Promotion();
        promotion.setId(1);
        promotion.setRoute(route);
        promotion.setMaps(Arrays.asList(map));
        // The single save must also store the route, the map and both settings objects for the
        // reads below to succeed.
        promotion.save();

        Promotion loaded = SQLite.select().from(Promotion.class).querySingle();

        assertEquals("Coast", loaded.getRoute().getName());
        assertEquals(256, loaded.getRoute().getSettings().getTileSize());
        assertEquals(1, loaded.getMapsList().size());
        assertEquals(512, loaded.getMapsList().get(0).getSettings().getTileSize());
        // The route's settings were given an id above zero during the save, which shows they were
        // inserted as rows of their own.
        assertTrue(route.getSettings().getId() > 0);
    }
}
