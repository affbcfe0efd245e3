/*
 * Holds the typed column objects for the AuthenticationData table and resolves column names to
 * them. Names are backquoted before an exact match, and an unknown name throws
 * IllegalArgumentException, as in AuthenticatedUser_Table.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AuthenticationData_Table {
  public static final LongProperty id = new LongProperty(AuthenticationData.class, "id");

  public static final Property<String> authBasicHeader = new Property<String>(AuthenticationData.class, "authBasicHeader");

  /**
   * Returns a new two-element array, id then authBasicHeader. This is the same column order as the
   * adapter's compiled insert.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,authBasicHeader};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`authBasicHeader`": {
        return authBasicHeader;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
