/*
 * Supplies the two integer column objects of the ConversationSummary table, id and unreadMessages.
 * It resolves a column name to one of them after backquoting it, and any other name throws
 * IllegalArgumentException.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;

public final class ConversationSummary_Table {
  /**
   * id is an IntProperty. This matches the int id the adapter reads and the IntProperty type of
   * AuthenticatedUser_Table.conversationSummary_id.
   */
  public static final IntProperty id = new IntProperty(ConversationSummary.class, "id");

  public static final IntProperty unreadMessages = new IntProperty(ConversationSummary.class, "unreadMessages");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,unreadMessages};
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
      case "`unreadMessages`": {
        return unreadMessages;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
