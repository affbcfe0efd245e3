// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(T value) {
        return op("=", value);
    }

    public Condition greaterThan(T value) {
        return op(">", value);
    }

    public Condition lessThanOrEq(T value) {
        return op("<=", value);
    }
}
