// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Run on the connection being upgraded when a database is opened below the version it leads to. */
public interface Migration {
    void migrate(DatabaseWrapper database);
}
