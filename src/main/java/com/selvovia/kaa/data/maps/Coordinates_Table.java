/*
 * Holds the typed column properties of the Coordinates table: an int id and float x and y.
 * getAllColumnProperties returns them in table order. getProperty, also used by
 * PROPERTY_CONVERTER, maps a column name to its property.
 */
package com.selvovia.kaa.data.maps;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;

public final class Coordinates_Table {
  public static final IntProperty id = new IntProperty(Coordinates.class, "id");

  public static final FloatProperty x = new FloatProperty(Coordinates.class, "x");

  public static final FloatProperty y = new FloatProperty(Coordinates.class, "y");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{
      id,x,y};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return Coordinates_Table.getProperty(columnName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both "x" and "`x`" match; names other than id, x and y throw
    // IllegalArgumentException rather than returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`" : {
          return id;
      }
      case "`x`" : {
          return x;
      }
      case "`y`" : {
          return y;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
