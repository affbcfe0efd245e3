/*
 * Holds the typed column properties of the UserLike table, used to build queries and to bind
 * values by cursor key. getAllColumnProperties returns them in the same order as the adapter's
 * insert columns. getProperty, also reached through PROPERTY_CONVERTER, turns a column name into
 * its property.
 */
package com.selvovia.kaa.data.likes;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserLike_Table {
  public static final LongProperty id = new LongProperty(UserLike.class, "id");

  public static final LongProperty likeableId = new LongProperty(UserLike.class, "likeableId");

  public static final Property<String> likeableType = new Property<String>(UserLike.class, "likeableType");

  public static final LongProperty userId = new LongProperty(UserLike.class, "userId");

  public static final LongProperty user_id = new LongProperty(UserLike.class, "user_id");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{
      id,likeableId,likeableType,userId,user_id};
  }

  /**
   * Lets a DBFlow content provider resolve column names through the same lookup as getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return UserLike_Table.getProperty(columnName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Names are backtick-quoted first when needed, so "likeableId" and "`likeableId`" both resolve
    // to likeableId; matching is case-sensitive and any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`" : {
          return id;
      }
      case "`likeableId`" : {
          return likeableId;
      }
      case "`likeableType`" : {
          return likeableType;
      }
      case "`userId`" : {
          return userId;
      }
      case "`user_id`" : {
          return user_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
