/*
 * Exercises DataManager through an anonymous Badge manager with cache key badges and a one-minute
 * window. Storing a list replaces the table in one transaction and stamps the cache row. A null
 * cache key stores rows without touching the stamp. checkCache reports a key as fresh only while
 * its stamp is younger than the window.
 */
package com.selvovia.kaa.data.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.cache.CacheData;
import com.selvovia.kaa.data.cache.CacheData_Table;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * The instance initializer sets the protected cache settings before any test calls the
     * manager.
     */
    private final DataManager<Badge> manager = new DataManager<Badge>(Badge.class) {
        {
            CACHE_KEY = "badges";
            // 60000 ms is the freshness window that checkCache measures stamps against.
            CACHE_TIME_MILLIS = 60000;
        }
    };

    private static Badge badge(long id, String name) {
        Badge badge = new Badge();
        badge.setId(id);
        badge.setName(name);
        return badge;
    }

    /**
     * Reads the cache row for a key, or null when that key was never stamped.
     */
    private static CacheData cacheRow(String key) {
        return SQLite.select().from(CacheData.class).where(CacheData_Table.key.eq(key)).querySingle();
    }

    @Test
    public void storeListReplacesTheTableAndStampsTheCache() {
        // Badge 9 is stored beforehand, so the list of two returned afterwards shows that the old
        // rows were replaced, not kept.
        badge(9, "old").save();
        long before = System.currentTimeMillis();

        manager.store(Arrays.asList(badge(1, "a"), badge(2, "b")));

        List<Badge> stored = manager.getAll();
        assertEquals(2, stored.size());
        assertEquals("a", stored.get(0).getName());
        assertTrue(cacheRow("badges").getTime() >= before);
        assertTrue(manager.checkCache());
    }

    @Test
    public void storeListRunsTheSavesAsOneTransaction() {
        try {
            // The null element makes the second save throw partway through the list.
            manager.store(Arrays.asList(badge(1, "a"), null));
            fail();
        } catch (NullPointerException expected) {
        }
        // Badge 1 saved before the failure is gone and no stamp was written, so the whole store
        // rolled back together.
        assertTrue(manager.getAll().isEmpty());
        assertNull(cacheRow("badges"));
    }

    @Test
    public void nullKeyLeavesTheCacheAlone() {
        CacheData stale = new CacheData("badges");
        stale.setTime(1000);
        stale.save();

        // The cast picks the list overload that takes a key, since a bare null would be ambiguous.
        manager.store(Arrays.asList(badge(1, "a")), (String) null);
        manager.store(badge(2, "b"), null);

        assertEquals(2, manager.getAll().size());
        // Both stores added rows, but the stale stamp of 1000 is unchanged, so a null key skips
        // stamping.
        assertEquals(1000, cacheRow("badges").getTime());
    }

    @Test
    public void checkCacheIsFreshOnlyWithinTheWindow() {
        assertFalse(manager.checkCache("missing"));

        // Saved without setTime, the row counts as fresh right away.
        new CacheData("fresh").save();
        assertTrue(manager.checkCache("fresh"));

        CacheData stale = new CacheData("stale");
        // A stamp exactly one window old already counts as stale, so the window's end is excluded.
        stale.setTime(System.currentTimeMillis() - 60000);
        stale.save();
        assertFalse(manager.checkCache("stale"));
    }
}
