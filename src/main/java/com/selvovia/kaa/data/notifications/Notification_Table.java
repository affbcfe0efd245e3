/*
 * Declares typed column properties for the Notification table, which queries and conditions are
 * built from. For example, the adapter's primary clause is built from id.eq and its ContentValues
 * keys come from these properties. getAllColumnProperties lists the columns in the same order as
 * the adapter's insert statement. getProperty resolves a column name, quoted or not, to its
 * property, and PROPERTY_CONVERTER exposes that lookup to content-provider code.
 */
package com.selvovia.kaa.data.notifications;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Notification_Table {
  /**
   * id and user_id are LongProperty, which gives the numeric comparisons such as eq(long) that the
   * adapter and lookups use.
   */
  public static final LongProperty id = new LongProperty(Notification.class, "id");

  public static final Property<String> key = new Property<String>(Notification.class, "key");

  public static final Property<String> link = new Property<String>(Notification.class, "link");

  public static final Property<String> message = new Property<String>(Notification.class, "message");

  public static final Property<String> title = new Property<String>(Notification.class, "title");

  public static final Property<Boolean> read = new Property<Boolean>(Notification.class, "read");

  public static final Property<Boolean> seen = new Property<Boolean>(Notification.class, "seen");

  public static final Property<Boolean> hidden = new Property<Boolean>(Notification.class, "hidden");

  /**
   * Typed as Date for queries, although the column holds an integer produced by the DateConverter.
   */
  public static final Property<Date> createdAt = new Property<Date>(Notification.class, "createdAt");

  public static final LongProperty user_id = new LongProperty(Notification.class, "user_id");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the same column order as the adapter's insert query.
    return new IProperty[]{id,key,link,message,title,read,seen,hidden,createdAt,user_id};
  }

  public static BaseProperty getProperty(String name) {
    // Quoting first lets both "id" and "`id`" match the backtick-quoted cases below.
    String quotesName = QueryBuilder.quoteIfNeeded(name);
    switch (quotesName) {
      case "`id`":{
        return id;
      }
      case "`key`":{
        return key;
      }
      case "`link`":{
        return link;
      }
      case "`message`":{
        return message;
      }
      case "`title`":{
        return title;
      }
      case "`read`":{
        return read;
      }
      case "`seen`":{
        return seen;
      }
      case "`hidden`":{
        return hidden;
      }
      case "`createdAt`":{
        return createdAt;
      }
      case "`user_id`":{
        return user_id;
      }
      default:{
        // An unknown name always throws; the lookup never returns null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }

  }

  /**
   * Lets a DBFlow content provider turn a column name into its property through the same switch as
   * getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return Notification_Table.getProperty(name);
    }
  };
}
