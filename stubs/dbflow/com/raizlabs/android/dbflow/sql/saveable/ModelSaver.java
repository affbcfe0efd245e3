// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.saveable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** Writes one model through the hooks of its adapter. */
public class ModelSaver<T> {
    private final ModelAdapter<T> adapter;

    public ModelSaver(ModelAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Updates the row with the model's primary key, or inserts one when there is none. */
    public void save(T model, DatabaseWrapper wrapper) {
        if (!adapter.exists(model, wrapper) || !update(model, wrapper)) {
            insert(model, wrapper);
        }
    }

    /** Inserts a row (failing on an existing primary key) and writes a generated id back. */
    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(adapter.getInsertStatementQuery());
        try {
            adapter.bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                adapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        adapter.bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        adapter.getPrimaryConditionClause(model).appendTo(where, args);
        return wrapper.getDatabase().updateWithOnConflict(adapter.getTableName(), values, where.toString(),
                args.toArray(new String[0]), SQLiteDatabase.CONFLICT_ABORT) > 0;
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        adapter.getPrimaryConditionClause(model).appendTo(where, args);
        boolean deleted = wrapper.getDatabase().delete(adapter.getTableName(), where.toString(), args.toArray(new String[0])) > 0;
        if (deleted) {
            adapter.updateAutoIncrement(model, 0);
        }
        return deleted;
    }
}
