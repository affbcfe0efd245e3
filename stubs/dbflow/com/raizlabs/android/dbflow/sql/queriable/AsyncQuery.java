// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.queriable;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.CursorResult;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/** Runs the query on a background thread and hands the result to the callback on the main thread. */
public class AsyncQuery<T> {
    private final Where<T> query;
    private QueryTransaction.QueryResultCallback<T> callback;

    public AsyncQuery(Where<T> query) {
        this.query = query;
    }

    public AsyncQuery<T> queryResultCallback(QueryTransaction.QueryResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        QueryTransaction<T> transaction = new QueryTransaction<>();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            CursorResult<T> result = new CursorResult<>(query.querySingle());
            if (callback != null) {
                main.post(() -> callback.onQueryResult(transaction, result));
            }
        }, "dbflow-async-query").start();
    }
}
