// Stand-in for the DBFlow runtime (not served on Maven Central), written from the project's callers.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final String columns;

    public Select(IProperty... properties) {
        StringBuilder sb = new StringBuilder();
        for (IProperty property : properties) {
            sb.append(sb.length() > 0 ? "," : "").append(property.getQuery());
        }
        columns = sb.length() > 0 ? sb.toString() : "*";
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(columns, table);
    }
}
