// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init with the app's context, then look up databases, adapters and converters. The
 * holder (GeneratedDatabaseHolder, which builds the generated database definitions) is made on
 * first use; a database file is opened on its first read or write.
 */
public final class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** Sets the context the databases are opened with; databases opened before are closed. */
    public static synchronized void init(Context context) {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        holder = null;
        FlowManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return context;
    }

    private static synchronized DatabaseHolder holder() {
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No GeneratedDatabaseHolder", e);
            }
        }
        return holder;
    }

    /** The back-quoted table name of a model class. */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return holder().getTypeConverterForClass(clazz);
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = holder().getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database registered for " + databaseClass);
        }
        return definition;
    }

    /** The database of a model class, or of its closest registered superclass. */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (Class<?> c = table; c != null; c = c.getSuperclass()) {
            DatabaseDefinition definition = holder().getDatabaseForTable(c);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalArgumentException("No table registered for " + table);
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        for (Class<?> c = modelClass; c != null; c = c.getSuperclass()) {
            DatabaseDefinition definition = holder().getDatabaseForTable(c);
            if (definition != null) {
                return definition.getModelAdapterForTable(c);
            }
        }
        throw new IllegalArgumentException("No table registered for " + modelClass);
    }
}
