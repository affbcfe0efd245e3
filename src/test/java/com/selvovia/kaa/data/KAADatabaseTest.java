/*
 * Checks the database lifecycle. clearData empties the authentication table and a set of other
 * tables but leaves the badge table alone. Opening a version-7 file rebuilds the tables at version
 * 8 but carries the stored authentication header across.
 */
package com.selvovia.kaa.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.cache.CacheData;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.recipes.RecipeStep;
import com.selvovia.kaa.data.users.AuthenticationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KAADatabaseTest {

    @Test
    public void clearDataEmptiesAuthenticationDataWithTheListedTables() {
        // One row is written to each kind of table so that clearData has both cleared and kept
        // tables to act on.
        AuthenticationData auth = new AuthenticationData();
        auth.setAuthBasicHeader("Basic abc");
        auth.save();
        new CacheData("user").save();
        Recipe recipe = new Recipe();
        recipe.setId(1);
        recipe.save();
        RecipeStep step = new RecipeStep();
        step.setId(1);
        step.setRecipeId(1);
        step.save();
        Badge badge = new Badge();
        badge.setId(1);
        badge.save();

        // The asserts that follow show which tables clearData covers: authentication, cache,
        // recipes and recipe steps are emptied.
        KAADatabase.clearData();

        assertNull(SQLite.select().from(AuthenticationData.class).querySingle());
        assertTrue(SQLite.select().from(CacheData.class).queryList().isEmpty());
        assertTrue(SQLite.select().from(Recipe.class).queryList().isEmpty());
        assertTrue(SQLite.select().from(RecipeStep.class).queryList().isEmpty());
        // Badge is not in the list, so its rows stay.
        assertEquals(1, SQLite.select().from(Badge.class).queryList().size());
    }

    @Test
    public void openingAVersion7DatabaseRebuildsTheTablesButKeepsAuthenticationData() {
        Context context = RuntimeEnvironment.getApplication();
        // Creates the old database file before FlowManager opens it, at the file name this test
        // expects KAADatabase to use.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("KUTADatabase.db"), null);
        old.execSQL("CREATE TABLE `AuthenticationData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`authBasicHeader` TEXT)");
        old.execSQL("INSERT INTO `AuthenticationData`(`authBasicHeader`) VALUES ('Basic kept')");
        // The old cache table has a stamp column, while the rebuilt one has time. The query at the
        // end only succeeds against the new schema.
        old.execSQL("CREATE TABLE `CacheData`(`key` TEXT, `stamp` INTEGER)");
        old.execSQL("INSERT INTO `CacheData` VALUES ('user', 5)");
        old.setVersion(7);
        old.close();
        // FlowManager opens the file at version 7, which runs the upgrade to version 8.
        FlowManager.init(context);

        assertEquals("Basic kept", SQLite.select().from(AuthenticationData.class).querySingle().getAuthBasicHeader());
        // The old cache row is gone, so cached data is refetched after the upgrade.
        assertTrue(SQLite.select().from(CacheData.class).queryList().isEmpty());
        new CacheData("user").save();
        SQLiteDatabase db = FlowManager.getDatabase(KAADatabase.class).getWritableDatabase().getDatabase();
        // After the upgrade the stored schema version reads 8.
        assertEquals(8, db.getVersion());
        // Selecting the time column proves that CacheData was recreated with the new columns, not
        // just emptied.
        try (Cursor cursor = db.rawQuery("SELECT `time` FROM `CacheData`", null)) {
            assertTrue(cursor.moveToFirst());
        }
    }
}
