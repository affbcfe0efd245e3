// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class SingleKeyCacheableListModelLoader<T> extends ListModelLoader<T> {
    public SingleKeyCacheableListModelLoader(Class<T> modelClass) {
        super(modelClass);
    }

    @Override
    protected T convert(ModelAdapter<T> adapter, Cursor cursor) {
        return SingleKeyCacheableModelLoader.fromCache(adapter, cursor);
    }
}
