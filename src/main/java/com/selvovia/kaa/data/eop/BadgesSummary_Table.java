/*
 * Holds the DBFlow property objects for the four BadgesSummary columns. The adapter reads cursor
 * keys and builds conditions from them, and getProperty maps a column name back to its property.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BadgesSummary_Table {
  /**
   * Exposes getProperty to content-provider code so it can resolve column names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final LongProperty id = new LongProperty(BadgesSummary.class, "id");

  public static final IntProperty earned = new IntProperty(BadgesSummary.class, "earned");

  public static final IntProperty total = new IntProperty(BadgesSummary.class, "total");

  /**
   * percentage is a String property because its column is TEXT.
   */
  public static final Property<String> percentage = new Property<String>(BadgesSummary.class, "percentage");

  /**
   * Creates a new array on each call, in creation-query order: id, earned, total, percentage.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,earned,total,percentage};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so quoted and unquoted names resolve alike.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`earned`": {
        return earned;
      }
      case "`total`": {
        return total;
      }
      case "`percentage`": {
        return percentage;
      }
      // Any other name throws IllegalArgumentException; the lookup never returns null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
