/*
 * Holds the DBFlow column properties of the EntryBehavior table, which stores an entry id, a
 * behavior id and an int value, keyed by id. getProperty maps a column name, quoted or not, to one
 * of the four properties, and PROPERTY_CONVERTER delegates to it.
 */
package com.selvovia.kaa.data.entries;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class EntryBehavior_Table {
  public static final Property<Long> id = new Property<>(EntryBehavior.class, "id");

  public static final LongProperty entryId = new LongProperty(EntryBehavior.class, "entryId");

  public static final LongProperty behaviorId = new LongProperty(EntryBehavior.class, "behaviorId");

  public static final IntProperty value = new IntProperty(EntryBehavior.class, "value");

  /**
   * Builds a new array on each call, in the column order id, entryId, behaviorId, value.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,entryId,behaviorId,value};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return EntryBehavior_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Adds backticks when they are absent, so "value" and "`value`" both reach the `value` case;
    // any other name falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`entryId`": {
        return entryId;
      }
      case "`behaviorId`": {
        return behaviorId;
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
