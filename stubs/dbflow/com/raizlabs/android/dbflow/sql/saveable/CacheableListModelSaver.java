// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The list saver of a cached table; the adapter's own save keeps the cache in step. */
public class CacheableListModelSaver<T, A extends ModelAdapter<T>> extends ListModelSaver<T> {
    public CacheableListModelSaver(ModelSaver<T> modelSaver) {
        super(modelSaver);
    }
}
