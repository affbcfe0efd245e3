/*
 * Lists the six BehaviorPointThreshold columns as typed properties and resolves a column name to
 * one of them; the adapter takes its cursor keys, column array and property lookup from here.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BehaviorPointThreshold_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  public static final LongProperty id = new LongProperty(BehaviorPointThreshold.class, "id");

  public static final LongProperty pointableId = new LongProperty(BehaviorPointThreshold.class, "pointableId");

  /**
   * min, value and type are int properties while id and pointableId are long, matching the getInt
   * and getLong reads in the adapter's loadFromCursor.
   */
  public static final IntProperty min = new IntProperty(BehaviorPointThreshold.class, "min");

  public static final IntProperty value = new IntProperty(BehaviorPointThreshold.class, "value");

  public static final Property<String> valueLabel = new Property<String>(BehaviorPointThreshold.class, "valueLabel");

  public static final IntProperty type = new IntProperty(BehaviorPointThreshold.class, "type");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the adapter's INSERT column list, and a new array is built on each call.
    return new IProperty[]{id,pointableId,min,value,valueLabel,type};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets callers pass either min or `min`; an unknown name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`pointableId`": {
        return pointableId;
      }
      case "`min`": {
        return min;
      }
      case "`value`": {
        return value;
      }
      case "`valueLabel`": {
        return valueLabel;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
