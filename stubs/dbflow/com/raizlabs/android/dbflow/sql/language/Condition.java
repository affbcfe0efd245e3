// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Date;
import java.util.List;

/** column operation value. The value is bound as a parameter in the form the adapters store it. */
public class Condition implements SQLOperator {
    private final String column;
    private final String operation;
    private final Object value;

    public Condition(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        sql.append(column);
        if (value == null) {
            sql.append(operation.equals("=") ? " IS NULL" : operation.equals("!=") ? " IS NOT NULL" : operation + "NULL");
            return;
        }
        sql.append(operation).append('?');
        args.add(String.valueOf(toDatabaseValue(value)));
    }

    static Object toDatabaseValue(Object value) {
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        return value;
    }
}
