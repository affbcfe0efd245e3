/*
 * Holds the two column objects of the CacheData table, key as text and time as long, and resolves
 * column names to them for queries and content provider lookups.
 */
package com.selvovia.kaa.data.cache;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CacheData_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
            @Override
            public IProperty fromName(String name) {
              // Delegates to getProperty, so an unknown name throws instead of returning null.
              return CacheData_Table.getProperty(name);
            }
          };

  public static final Property<String> key = new Property<String>(CacheData.class, "key");

  public static final LongProperty time = new LongProperty(CacheData.class, "time");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a fresh array on each call, in the key, time order used by the insert query.
    return new IProperty[]{key,time};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both key and `key` match the backticked cases below; any other name
    // throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`key`":{
        return key;
      }
      case "`time`":{
        return time;
      }
      default:{
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
