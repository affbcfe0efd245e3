/*
 * Declares the typed column properties of the UserLocation table and resolves a column name to its
 * property, either directly or through a converter that a content provider can call.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserLocation_Table {
  /**
   * The converter delegates to getProperty, so it follows the same name rules and throws the same
   * exception.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  				@Override
  				public IProperty fromName(String columnName) {
  					return getProperty(columnName);
  				}
  			};

  public static final LongProperty id = new LongProperty(UserLocation.class, "id");

  public static final Property<String> name = new Property<>(UserLocation.class, "name");

  public static final Property<Long> parentLocationId = new Property<>(UserLocation.class, "parentLocationId");

  public static final IProperty[] getAllColumnProperties() {
    // The order id, name, parentLocationId matches the placeholder order the adapter binds.
    return new IProperty[]{id,name,parentLocationId};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets callers pass either "id" or "`id`"; both become "`id`" before the switch.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":  {
        return id;
      }
      case "`name`":  {
        return name;
      }
      case "`parentLocationId`":  {
        return parentLocationId;
      }
      default:  {
        // Any name other than these three columns, including a column of another table, is
        // rejected.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
