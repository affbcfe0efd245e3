/*
 * Declares the typed column properties that queries and the adapter use to name Message columns,
 * in the same order as the adapter's insert query. getAllColumnProperties lists all ten, and
 * getProperty resolves a column name to its property whether or not it is back-quoted.
 * PROPERTY_CONVERTER exposes that same lookup to DBFlow's content provider support.
 */
package com.selvovia.kaa.data.conversations;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Message_Table {
  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so a caller may change it without affecting other callers.
    return new IProperty[]{id, conversationId, content, createdAt, createdAtFormatted, action, userId, userName, userImage, image_id};
  }

  public static final LongProperty id = new LongProperty(Message.class, "id");

  public static final LongProperty conversationId = new LongProperty(Message.class, "conversationId");

  public static final Property<String> content = new Property<String>(Message.class, "content");

  public static final Property<Date> createdAt = new Property<Date>(Message.class, "createdAt");

  public static final Property<String> createdAtFormatted = new Property<String>(Message.class, "createdAtFormatted");

  public static final Property<String> action = new Property<String>(Message.class, "action");

  public static final LongProperty userId = new LongProperty(Message.class, "userId");

  public static final Property<String> userName = new Property<String>(Message.class, "userName");

  public static final Property<String> userImage = new Property<String>(Message.class, "userImage");

  /**
   * Holds the foreign key to the attached Image's id column.
   */
  public static final IntProperty image_id = new IntProperty(Message.class, "image_id");

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      // Resolves through getProperty, so unknown names throw here as well.
      return getProperty(columnName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds back quotes when they are missing, so both "id" and "`id`" reach the `id`
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`conversationId`": {
        return conversationId;
      }
      case "`content`": {
        return content;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`createdAtFormatted`": {
        return createdAtFormatted;
      }
      case "`action`": {
        return action;
      }
      case "`userId`": {
        return userId;
      }
      case "`userName`": {
        return userName;
      }
      case "`userImage`": {
        return userImage;
      }
      case "`image_id`": {
        return image_id;
      }
      default: {
        // Any other name, including a column of another table, throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
