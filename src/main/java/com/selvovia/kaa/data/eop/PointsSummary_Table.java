/*
 * Declares a typed property for each PointsSummary column, a LongProperty for id and an
 * IntProperty for total. getProperty resolves a plain or quoted column name to one of these
 * properties.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class PointsSummary_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        public IProperty fromName(String name) {
            return PointsSummary_Table.getProperty(name);
        }
    };

    public static final LongProperty id = new LongProperty(PointsSummary.class, "id");

    public static final IntProperty total = new IntProperty(PointsSummary.class, "total");

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call in column order, id then total.
        return new IProperty[]{id, total};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets "total" and "`total`" both match the quoted case label.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`":
                return id;
            case "`total`":
                return total;
            default:
                // Any other name throws, including a column that belongs to another table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
