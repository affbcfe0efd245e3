// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** Turns the first row of a cursor into a model (null when there is none) and closes the cursor. */
public class SingleModelLoader<T> {
    private final Class<T> modelClass;

    public SingleModelLoader(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public T load(Cursor cursor) {
        try {
            return cursor.moveToFirst() ? convert(FlowManager.getModelAdapter(modelClass), cursor) : null;
        } finally {
            cursor.close();
        }
    }

    protected T convert(ModelAdapter<T> adapter, Cursor cursor) {
        T model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        return model;
    }
}
