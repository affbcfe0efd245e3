// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.sql.language.CursorResult;

/** The handle passed to an async query's callback. */
public class QueryTransaction<T> {
    public interface QueryResultCallback<T> {
        void onQueryResult(QueryTransaction<T> transaction, CursorResult<T> result);
    }
}
