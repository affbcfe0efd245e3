/*
 * Column descriptors for the `Map` table: a long id and an int settings_id. Map_Adapter and
 * PROPERTY_CONVERTER use them to look up a descriptor from a column name.
 */
package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

/**
 * This is generated code. Please do not modify
 */
public final class Map_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String name) {
            return Map_Table.getProperty(name);
        }
    };

    public static final LongProperty id = new LongProperty(Map.class, "id");

    /**
     * Holds a MapSettings id, which is why it is an int rather than a long like id.
     */
    public static final IntProperty settings_id = new IntProperty(Map.class, "settings_id");

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, settings_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // Backtick-quoting first lets both settings_id and `settings_id` match.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`settings_id`": {
                return settings_id;
            }
            default: {
                // Only these two names are valid; any other name throws.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
