// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language.property;

public class DoubleProperty extends BaseProperty {
    public DoubleProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
