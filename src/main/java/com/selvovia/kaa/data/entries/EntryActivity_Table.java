/*
 * Lists the EntryActivity columns as DBFlow properties for building queries and maps a column name
 * back to its property. entryId is a LongProperty while the other three are boxed, matching the
 * adapter's nullable handling of id, exerciseActivityId and value.
 */
package com.selvovia.kaa.data.entries;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class EntryActivity_Table {
  /**
   * Lets a content provider resolve column names through getProperty below.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final Property<Long> id = new Property<>(EntryActivity.class, "id");

  public static final LongProperty entryId = new LongProperty(EntryActivity.class, "entryId");

  public static final Property<Long> exerciseActivityId = new Property<>(EntryActivity.class, "exerciseActivityId");

  public static final Property<Integer> value = new Property<>(EntryActivity.class, "value");

  public static final IProperty[] getAllColumnProperties() {
    // Order matches the column order in the EntryActivity insert query: id, entryId,
    // exerciseActivityId, value.
    return new IProperty[]{id,entryId,exerciseActivityId,value};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both id and `id` reach the same case; any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`entryId`": {
        return entryId;
      }
      case "`exerciseActivityId`": {
        return exerciseActivityId;
      }
      case "`value`": {
        return value;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
