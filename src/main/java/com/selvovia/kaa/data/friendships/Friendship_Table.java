/*
 * Declares one typed query property per Friendship column for building DBFlow conditions, and
 * resolves a column name back to its property. The adapter and the manager build their queries
 * from these properties. getAllColumnProperties lists them in the same order as the adapter's
 * insert columns.
 */
package com.selvovia.kaa.data.friendships;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Friendship_Table {

  public static final Property<Long> id = new Property<Long>(Friendship.class, "id");

  /**
   * Boxed to match the nullable Long field; columns backed by primitive long fields use
   * LongProperty instead.
   */
  public static final Property<Long> friendeeId = new Property<Long>(Friendship.class,
      "friendeeId");

  public static final LongProperty freinderId = new LongProperty(Friendship.class,
      "freinderId");

  public static final LongProperty senderId = new LongProperty(Friendship.class,
      "senderId");

  public static final Property<String> status = new Property<String>(Friendship.class, "status");

  public static final Property<String> friendEmail = new Property<String>(Friendship.class,
      "friendEmail");

  /**
   * Holds the id of the saved friendee user, the foreign key into the User table.
   */
  public static final LongProperty friendee_id = new LongProperty(Friendship.class,
      "friendee_id");

  /**
   * Lets content-provider code turn a column name into its property by delegating to getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id, friendeeId, freinderId, senderId, status, friendEmail, friendee_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are quoted before matching, so both id and `id` resolve to the id property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`friendeeId`":
        return friendeeId;
      case "`freinderId`":
        return freinderId;
      case "`senderId`":
        return senderId;
      case "`status`":
        return status;
      case "`friendEmail`":
        return friendEmail;
      case "`friendee_id`":
        return friendee_id;
      default:
        // Unknown names, such as resend, which has no column, throw instead of returning null.
        throw new IllegalArgumentException(
            "Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
