/*
 * Declares typed column handles for the Conversation table and maps a column name string back to
 * its handle, for queries and content-provider lookups. muted and unseen are typed Boolean here,
 * while the adapter stores them as INTEGER 1 or 0.
 */
package com.selvovia.kaa.data.conversations;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Conversation_Table {
  public static final LongProperty id = new LongProperty(Conversation.class, "id");

  public static final LongProperty creatorId = new LongProperty(Conversation.class, "creatorId");

  public static final Property<String> type = new Property<String>(Conversation.class, "type");

  public static final Property<String> name = new Property<String>(Conversation.class, "name");

  public static final Property<String> image = new Property<String>(Conversation.class, "image");

  public static final Property<Boolean> muted = new Property<Boolean>(Conversation.class, "muted");

  public static final Property<Boolean> unseen = new Property<Boolean>(Conversation.class, "unseen");

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, in the same column order the adapter binds and the
    // creation statement declares.
    return new IProperty[]{id,creatorId,type,name,image,muted,unseen};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting makes plain and backtick-quoted names match the same case; a name outside the seven
    // columns ends in IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`creatorId`": {
        return creatorId;
      }
      case "`type`": {
        return type;
      }
      case "`name`": {
        return name;
      }
      case "`image`": {
        return image;
      }
      case "`muted`": {
        return muted;
      }
      case "`unseen`": {
        return unseen;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Lets content-provider code resolve column names with the same matching and failure as
   * getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return Conversation_Table.getProperty(columnName);
    }
  };
}
