/*
 * Defines one typed column property for each Organization column. These are used to build DBFlow
 * queries and to resolve a column name back to its property, either directly or through a
 * content-provider converter.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Organization_Table {
  /**
   * Matches the definition in {@link Organization}
   */
  public static final LongProperty id = new LongProperty(Organization.class, "id");

  /**
   * Matches the definition in {@link Organization}
   */
  public static final Property<String> name = new Property<>(Organization.class, "name");

  /**
   * Matches the definition in {@link Organization}
   */
  public static final Property<String> passwordRegularExpressionString = new Property<>(Organization.class, "passwordRegularExpressionString");

  /**
   * Matches the definition in {@link Organization}
   */
  public static final Property<String> passwordHelpMessage = new Property<>(Organization.class, "passwordHelpMessage");

  /**
   * Gives content-provider code the same name lookup, so it throws the same exception for unknown
   * names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return Organization_Table.getProperty(columnName);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same id, name, regex, help order as the adapter's
    // INSERT columns.
    return  new IProperty[]{id, name, passwordRegularExpressionString, passwordHelpMessage};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first means both name and `name` reach the same case. The match is case-sensitive,
    // so Name falls to the default branch and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`passwordRegularExpressionString`": {
        return passwordRegularExpressionString;
      }
      case "`passwordHelpMessage`": {
        return passwordHelpMessage;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
