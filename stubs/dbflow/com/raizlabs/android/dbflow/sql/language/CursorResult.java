// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

/** The result handed to an async query's callback. */
public class CursorResult<T> {
    private final T first;

    public CursorResult(T first) {
        this.first = first;
    }

    /** The first row the query yielded, or null when it yielded none. */
    public T toModel() {
        return first;
    }
}
