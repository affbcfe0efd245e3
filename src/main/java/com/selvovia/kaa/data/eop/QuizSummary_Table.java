/*
 * Holds one typed property per `QuizSummary` column and resolves column names to those properties,
 * both for queries and for the adapter's cursor keys.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class QuizSummary_Table {
  public static final LongProperty id = new LongProperty(QuizSummary.class, "id");

  public static final IntProperty earned = new IntProperty(QuizSummary.class, "earned");

  public static final IntProperty total = new IntProperty(QuizSummary.class, "total");

  public static final Property<String> percentage = new Property<String>(QuizSummary.class, "percentage");

  /**
   * Returns a new array on each call, in the same column order as the creation query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,earned,total,percentage};
  }

  /**
   * Lets a content provider turn a column name into its property; unknown names throw, just as
   * they do in getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };;

  /**
   * quoteIfNeeded backtick-quotes the name, so "earned" and "`earned`" both match; any other name
   * throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
