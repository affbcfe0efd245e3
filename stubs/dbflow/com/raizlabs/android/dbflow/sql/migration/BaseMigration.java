// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class BaseMigration implements Migration {
    @Override
    public abstract void migrate(DatabaseWrapper database);
}
