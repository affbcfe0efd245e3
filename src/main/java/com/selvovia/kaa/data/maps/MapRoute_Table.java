/*
 * Column descriptors for the MapRoute table, used to build typed query conditions and to map a
 * column name back to its descriptor. Each static property names one column.
 * getAllColumnProperties lists all eight, and getProperty resolves a name to the same shared
 * instance, whether it is called directly or through PROPERTY_CONVERTER.
 */
package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class MapRoute_Table {
    /**
     * Lets a content provider turn a column name from a request into a property. It delegates to
     * getProperty, so unknown names throw there as well.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String name) {
            return MapRoute_Table.getProperty(name);
        }
    };

    public static final LongProperty id = new LongProperty(MapRoute.class, "id");

    public static final LongProperty mapId = new LongProperty(MapRoute.class, "mapId");

    public static final IntProperty length = new IntProperty(MapRoute.class, "length");

    public static final Property<String> name = new Property<String>(MapRoute.class, "name");

    public static final Property<Boolean> isHub = new Property<Boolean>(MapRoute.class, "isHub");

    public static final Property<String> status = new Property<String>(MapRoute.class, "status");

    public static final Property<String> travelType = new Property<String>(MapRoute.class, "travelType");

    /**
     * Typed as an int column, unlike the long id and mapId columns above.
     */
    public static final IntProperty settings_id = new IntProperty(MapRoute.class, "settings_id");

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, so a caller can reorder or change it without
        // affecting what later calls return.
        return new IProperty[]{id, mapId, length, name, isHub, status, travelType, settings_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // The name is first put in backtick-quoted form, so both id and `id` reach the matching
        // case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`mapId`": {
                return mapId;
            }
            case "`length`": {
                return length;
            }
            case "`name`": {
                return name;
            }
            case "`isHub`": {
                return isHub;
            }
            case "`status`": {
                return status;
            }
            case "`travelType`": {
                return travelType;
            }
            case "`settings_id`": {
                return settings_id;
            }
            default: {
                // Any name outside this table, including a column of another table, ends here
                // rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
