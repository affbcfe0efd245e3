// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.ListModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.cache.ModelCache;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Base of the generated adapters: they supply the table's SQL and bindings, and this class runs the
 * writes and loads with them.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;
    private ModelCache<T> modelCache;
    private SingleModelLoader<T> singleModelLoader;
    private ListModelLoader<T> listModelLoader;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    // Auto-increment tables override these three.
    public Number getAutoIncrementingId(T model) {
        // This stub returns null, whereas DBFlow's ModelAdapter throws InvalidDBConfiguration here
        // unless the generated adapter of a table with an auto-increment key overrides it.
        return null;
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    public String getAutoIncrementingColumnName() {
        // This stub returns null, whereas DBFlow's ModelAdapter throws InvalidDBConfiguration when
        // a table has no auto-increment column to name.
        return null;
    }

    public void save(T model) {
        save(model, writable());
    }

    public void save(T model, DatabaseWrapper wrapper) {
        getModelSaver().save(model, wrapper);
    }

    public void insert(T model) {
        insert(model, writable());
    }

    public void insert(T model, DatabaseWrapper wrapper) {
        getModelSaver().insert(model, wrapper);
    }

    public void update(T model) {
        update(model, writable());
    }

    public void update(T model, DatabaseWrapper wrapper) {
        getModelSaver().update(model, wrapper);
    }

    public void delete(T model) {
        delete(model, writable());
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        getModelSaver().delete(model, wrapper);
    }

    private DatabaseWrapper writable() {
        return databaseDefinition.getWritableDatabase();
    }

    /** Called instead of loadFromCursor when a cached instance is returned for a row. */
    public void reloadRelationships(T model, Cursor cursor) {
    }

    protected SingleModelLoader<T> createSingleModelLoader() {
        return new SingleModelLoader<>(getModelClass());
    }

    protected ListModelLoader<T> createListModelLoader() {
        return new ListModelLoader<>(getModelClass());
    }

    protected ListModelSaver<T> createListModelSaver() {
        return new ListModelSaver<>(getModelSaver());
    }

    public synchronized SingleModelLoader<T> getSingleModelLoader() {
        if (singleModelLoader == null) singleModelLoader = createSingleModelLoader();
        return singleModelLoader;
    }

    public synchronized ListModelLoader<T> getListModelLoader() {
        if (listModelLoader == null) listModelLoader = createListModelLoader();
        return listModelLoader;
    }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) modelSaver = new ModelSaver<>(this);
        return modelSaver;
    }

    public synchronized ModelCache<T> getModelCache() {
        if (modelCache == null) modelCache = new ModelCache<>(getCacheSize());
        return modelCache;
    }

    public boolean cachingEnabled() {
        return false;
    }

    public int getCacheSize() {
        return 25;
    }

    public Object getCachingColumnValueFromModel(T model) {
        return null;
    }

    public Object getCachingColumnValueFromCursor(Cursor cursor) {
        return null;
    }

    public Object getCachingId(T model) {
        return getCachingColumnValueFromModel(model);
    }

    public String[] createCachingColumns() {
        return null;
    }
}
