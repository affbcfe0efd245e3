/*
 * Holds the DBFlow property descriptors for the six UserSubscription columns and resolves a column
 * name to its descriptor. The adapter uses these descriptors for content-value keys, the
 * primary-key condition and column lookup.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserSubscription_Table {
  /**
   * Lets a content provider turn a column name into a property by calling getProperty, so the same
   * quoting and the same exception for unknown names apply.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final IntProperty id = new IntProperty(UserSubscription.class, "id");

  /**
   * emailDaily is a plain int column, while the four flags use generic Boolean properties.
   */
  public static final IntProperty emailDaily = new IntProperty(UserSubscription.class, "emailDaily");

  public static final Property<Boolean> emailFriendRequests = new Property<Boolean>(UserSubscription.class, "emailFriendRequests");

  public static final Property<Boolean> emailTeam = new Property<Boolean>(UserSubscription.class, "emailTeam");

  public static final Property<Boolean> emailWallPosts = new Property<Boolean>(UserSubscription.class, "emailWallPosts");

  public static final Property<Boolean> emailUnsubscribeAll = new Property<Boolean>(UserSubscription.class, "emailUnsubscribeAll");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the same column order as the adapter's insert query.
    return new IProperty[]{id,emailDaily,emailFriendRequests,emailTeam,emailWallPosts,emailUnsubscribeAll};
  }

  public static BaseProperty getProperty(String columnName) {
    // The cases below are backtick-quoted, so the name is quoted first so that both id and `id`
    // match.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`emailDaily`": {
        return emailDaily;
      }
      case "`emailFriendRequests`": {
        return emailFriendRequests;
      }
      case "`emailTeam`": {
        return emailTeam;
      }
      case "`emailWallPosts`": {
        return emailWallPosts;
      }
      case "`emailUnsubscribeAll`": {
        return emailUnsubscribeAll;
      }
      // Any name not listed, including a column of another table, ends here.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
