// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** The conditions and ordering of a query; builds its SQL with every value as a bound parameter. */
public class Where<T> {
    private final From<T> from;
    private final ConditionGroup group = new ConditionGroup();
    private final StringBuilder orderBy = new StringBuilder();

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        group.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",")
                .append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    public T querySingle() {
        List<String> args = new ArrayList<>();
        String sql = sql(from.columns, args) + " LIMIT 1";
        return adapter().getSingleModelLoader().load(query(sql, args));
    }

    public List<T> queryList() {
        List<String> args = new ArrayList<>();
        String sql = sql(from.columns, args);
        return adapter().getListModelLoader().load(query(sql, args));
    }

    public long count(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = sql("COUNT(*)", args);
        return DatabaseUtils.longForQuery(database(wrapper).getDatabase(), sql, args.toArray(new String[0]));
    }

    public boolean hasData() {
        return count(null) > 0;
    }

    public void execute() {
        execute(null);
    }

    public void execute(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = sql(from.columns, args);
        database(wrapper).getDatabase().execSQL(sql, args.toArray());
    }

    private Cursor query(String sql, List<String> args) {
        return database(null).getDatabase().rawQuery(sql, args.toArray(new String[0]));
    }

    private String sql(String columns, List<String> args) {
        StringBuilder sql = new StringBuilder(columns == null ? "DELETE" : "SELECT " + columns)
                .append(" FROM ").append(FlowManager.getTableName(from.table));
        if (!group.isEmpty()) {
            // This stub adds each value to args and binds it as a ? parameter, whereas DBFlow
            // writes each value, converted and escaped, into the SQL text itself.
            group.appendTo(sql.append(" WHERE "), args);
        }
        return sql.append(orderBy).toString();
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private DatabaseWrapper database(DatabaseWrapper wrapper) {
        return wrapper != null ? wrapper : FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }
}
