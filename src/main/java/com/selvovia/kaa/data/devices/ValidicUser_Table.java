/*
 * Holds the static column descriptors for the ValidicUser table that queries and
 * ValidicUser_Adapter use. Each of its five fields names a column. getAllColumnProperties lists
 * them in insert-statement order. getProperty resolves a quoted or bare column name to its
 * descriptor.
 */
package com.selvovia.kaa.data.devices;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class ValidicUser_Table {
  public static final LongProperty id = new LongProperty(ValidicUser.class, "id");

  public static final LongProperty userId = new LongProperty(ValidicUser.class, "userId");

  public static final Property<String> validicId = new Property<String>(ValidicUser.class, "validicId");

  public static final Property<String> application = new Property<String>(ValidicUser.class, "application");

  public static final Property<Date> updatedAt = new Property<Date>(ValidicUser.class, "updatedAt");

  /**
   * Gives a content provider the same name lookup as getProperty, including its exception on
   * unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return ValidicUser_Table.getProperty(name);
    }
  };

  /**
   * Keeps the same order as the adapter's INSERT columns and bind slots, and builds a new array on
   * each call.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id, userId, validicId, application, updatedAt};
  }

  public static final BaseProperty getProperty(String columnName) {
    // Adds backticks when missing, so "userId" and "`userId`" resolve alike.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":  {
        return id;
      }
      case "`userId`":  {
        return userId;
      }
      case "`validicId`":  {
        return validicId;
      }
      case "`application`":  {
        return application;
      }
      case "`updatedAt`":  {
        return updatedAt;
      }
      // Any name that is not one of these five columns throws instead of returning null, and
      // matching is case-sensitive.
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
