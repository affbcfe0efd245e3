/*
 * Holds the DBFlow property descriptors for the nine User columns, including the three foreign-key
 * id columns, and resolves a column name to its descriptor. User_Adapter uses these descriptors
 * for content-value keys, the id condition and column lookup.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class User_Table {
  /**
   * Lets a content provider resolve a column name through getProperty, with the same quoting and
   * the same exception for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  /**
   * id is a LongProperty, which matches the getLong read and bindLong write in the adapter.
   */
  public static final LongProperty id = new LongProperty(User.class, "id");

  public static final Property<String> email = new Property<String>(User.class, "email");

  public static final Property<String> teamName = new Property<String>(User.class, "teamName");

  /**
   * teamId and totalPoints use boxed types because the adapter treats them as nullable.
   */
  public static final Property<Long> teamId = new Property<Long>(User.class, "teamId");

  public static final Property<Integer> totalPoints = new Property<Integer>(User.class, "totalPoints");

  public static final Property<Boolean> isWallExpert = new Property<Boolean>(User.class, "isWallExpert");

  /**
   * levels_id is an int property, while location_id and profile_id are longs, matching the id
   * types the adapter reads for each related table.
   */
  public static final IntProperty levels_id = new IntProperty(User.class, "levels_id");

  public static final LongProperty location_id = new LongProperty(User.class, "location_id");

  public static final LongProperty profile_id = new LongProperty(User.class, "profile_id");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the insert query's column order.
    return new IProperty[]{id,email,teamName,teamId,totalPoints,isWallExpert,levels_id,location_id,profile_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // The cases are backtick-quoted, so the input is quoted first so that both plain and quoted
    // names match.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`email`": {
        return email;
      }
      case "`teamName`": {
        return teamName;
      }
      case "`teamId`": {
        return teamId;
      }
      case "`totalPoints`": {
        return totalPoints;
      }
      case "`isWallExpert`": {
        return isWallExpert;
      }
      case "`levels_id`": {
        return levels_id;
      }
      case "`location_id`": {
        return location_id;
      }
      case "`profile_id`": {
        return profile_id;
      }
      // Names from other tables, or misspelled names, fail here rather than returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
