// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

/** Deletes every row of the given tables; the tables stay. */
public class Delete {
    public static void table(Class<?> table) {
        SQLite.delete(table).where().execute();
    }

    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            table(table);
        }
    }
}
