/*
 * Static column descriptors for the Point table. Point_Adapter uses them to name cursor keys and
 * build queries. getProperty maps a column name to its descriptor, and PROPERTY_CONVERTER exposes
 * the same lookup through DBFlow's content-provider converter.
 */
package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Point_Table {

    /**
     * Delegates to getProperty, so an unknown name throws the same IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        public IProperty fromName(String name) {
            return Point_Table.getProperty(name);
        }
    };
    public static final LongProperty _id_ = new LongProperty(Point.class, "_id_");
    public static final IntProperty sequence = new IntProperty(Point.class, "sequence");
    public static final LongProperty routeId = new LongProperty(Point.class, "routeId");
    public static final LongProperty destinationId = new LongProperty(Point.class, "destinationId");
    /**
     * Typed as Boolean, although the adapter stores the value as integer 1 or 0.
     */
    public static final Property<Boolean> isDestination = new Property<>(Point.class, "isDestination");
    /**
     * Both link columns hold the int ids of the linked Coordinates and SerializedData rows.
     */
    public static final IntProperty coords_id = new IntProperty(Point.class, "coords_id");
    public static final IntProperty controlPoints_id = new IntProperty(Point.class, "controlPoints_id");

    public static final IProperty[] getAllColumnProperties() {
        // Same column order as getCompiledStatementQuery and the CREATE TABLE statement, with _id_
        // first.
        return new IProperty[]{_id_, sequence, routeId, destinationId, isDestination, coords_id, controlPoints_id};
    }

    public static BaseProperty getProperty(String columnName) {
        BaseProperty property;
        // Quoting first lets both sequence and `sequence` match the backticked cases. Any other
        // name reaches the default branch and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`_id_`":
                property = _id_;
                break;
            case "`sequence`":
                property = sequence;
                break;
            case "`routeId`":
                property = routeId;
                break;
            case "`destinationId`":
                property = destinationId;
                break;
            case "`isDestination`":
                property = isDestination;
                break;
            case "`coords_id`":
                property = coords_id;
                break;
            case "`controlPoints_id`":
                property = controlPoints_id;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }
}
