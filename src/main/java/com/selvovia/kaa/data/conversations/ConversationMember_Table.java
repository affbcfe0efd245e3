/*
 * Declares typed column handles for the ConversationMember table, which queries and the adapter
 * use as column names. It also maps a column name string back to its handle. joined and mutedAt
 * are typed as Date here, while the adapter stores them as INTEGER through the date converter.
 */
package com.selvovia.kaa.data.conversations;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class ConversationMember_Table {
  public static final LongProperty id = new LongProperty(ConversationMember.class, "id");

  public static final LongProperty conversationId = new LongProperty(ConversationMember.class, "conversationId");

  public static final LongProperty userId = new LongProperty(ConversationMember.class, "userId");

  public static final Property<String> fullName = new Property<String>(ConversationMember.class, "fullName");

  public static final Property<String> image = new Property<String>(ConversationMember.class, "image");

  public static final Property<Date> joined = new Property<Date>(ConversationMember.class, "joined");

  public static final Property<Date> mutedAt = new Property<Date>(ConversationMember.class, "mutedAt");

  /**
   * Builds a new array on each call, in the same column order as the insert query and the creation
   * statement, so a caller that changes it does not affect later calls.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,conversationId,userId,fullName,image,joined,mutedAt};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both id and `id` reach the same case, because every label is in backtick
    // form. Any other name, including a column of a different table, ends in the exception below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`conversationId`": {
        return conversationId;
      }
      case "`userId`": {
        return userId;
      }
      case "`fullName`": {
        return fullName;
      }
      case "`image`": {
        return image;
      }
      case "`joined`": {
        return joined;
      }
      case "`mutedAt`": {
        return mutedAt;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Gives content-provider code a way to resolve column names through getProperty, so it shares
   * the same matching and the same exception.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return ConversationMember_Table.getProperty(columnName);
    }
  };
}
