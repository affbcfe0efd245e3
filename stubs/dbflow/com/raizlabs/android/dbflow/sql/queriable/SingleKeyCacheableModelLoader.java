// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;

/** Returns the cached instance for a row's caching column (reloading its relationships), else loads and caches it. */
public class SingleKeyCacheableModelLoader<T> extends SingleModelLoader<T> {
    public SingleKeyCacheableModelLoader(Class<T> modelClass) {
        super(modelClass);
    }

    @Override
    protected T convert(ModelAdapter<T> adapter, Cursor cursor) {
        return fromCache(adapter, cursor);
    }

    static <T> T fromCache(ModelAdapter<T> adapter, Cursor cursor) {
        ModelCache<T> cache = adapter.getModelCache();
        Object id = adapter.getCachingColumnValueFromCursor(cursor);
        T model = cache.get(id);
        if (model != null) {
            adapter.reloadRelationships(model, cursor);
        } else {
            model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            cache.addModel(id, model);
        }
        return model;
    }
}
