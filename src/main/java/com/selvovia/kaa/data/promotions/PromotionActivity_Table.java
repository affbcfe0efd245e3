/*
 * Defines the typed id and name column properties for PromotionActivity. They are used to build
 * queries and to map a column name back to its property.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PromotionActivity_Table {
  /**
   * Matches the definition in {@link PromotionActivity}
   */
  public static final LongProperty id = new LongProperty(PromotionActivity.class, "id");

  /**
   * Matches the definition in {@link PromotionActivity}
   */
  public static final Property<String> name = new Property<>(PromotionActivity.class, "name");

  /**
   * Content-provider lookup through the same getProperty, so unknown names throw the same way.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return PromotionActivity_Table.getProperty(columnName);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // A new array on each call, in id then name order, matching the adapter's INSERT columns.
    return  new IProperty[]{id, name};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first means id and `id` both match. The match is case-sensitive, and any other name
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
