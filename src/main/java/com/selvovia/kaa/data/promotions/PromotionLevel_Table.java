/*
 * Maps the three PromotionLevel columns to typed DBFlow properties: a long `id` and two String
 * columns. `getProperty` and `PROPERTY_CONVERTER` also let code resolve a column from its name.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PromotionLevel_Table {
  /**
   * Resolves a column name to the matching {@link IProperty} of this table.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final LongProperty id = new LongProperty(PromotionLevel.class, "id");

  public static final Property<String> name = new Property<String>(PromotionLevel.class, "name");

  public static final Property<String> image = new Property<String>(PromotionLevel.class, "image");

  /**
   * Returns a new array in the order id, name, image, the same order the adapter uses for
   * statement parameters.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,name,image};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets "name" and "`name`" both match the same case below. Matching is
    // case-sensitive.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`image`": {
        return image;
      }
      // Any other name, for example a column of another table, throws instead of returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
