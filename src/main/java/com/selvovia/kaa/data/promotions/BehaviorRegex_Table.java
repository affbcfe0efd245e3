/*
 * Defines the two BehaviorRegex text columns as properties and resolves column names to them for
 * queries and content-provider lookups.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BehaviorRegex_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  public static final Property<String> name = new Property<String>(BehaviorRegex.class, "name");

  public static final Property<String> regex = new Property<String>(BehaviorRegex.class, "regex");

  public static final IProperty[] getAllColumnProperties() {
    // The order, name then regex, must stay in step with the adapter's INSERT column list.
    return new IProperty[]{name,regex};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are quoted first, so name and `name` both resolve; any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`": {
        return name;
      }
      case "`regex`": {
        return regex;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
