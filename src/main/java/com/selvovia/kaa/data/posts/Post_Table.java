/*
 * Describes the Post table's columns as typed query properties, one static field per column, and
 * maps a column name back to its property. Query code such as PostsManager.getById builds
 * conditions from these fields, for example Post_Table.id.eq(id). PROPERTY_CONVERTER lets
 * content-provider code resolve a column name through getProperty. getAllColumnProperties and
 * getProperty cover the same fourteen columns, so adding a column means adding a field, an array
 * entry and a switch case together.
 */
package com.selvovia.kaa.data.posts;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Post_Table {
  /**
   * Lets content-provider lookups resolve a column name; it adds no logic of its own and fails on
   * unknown names exactly as getProperty does.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  /**
   * Each property pairs Post.class with a raw column name, and its class (LongProperty,
   * IntProperty or Property<T>) decides which value types its conditions accept.
   */
  public static final LongProperty id = new LongProperty(Post.class, "id");

  public static final Property<String> content = new Property<String>(Post.class, "content");

  public static final Property<Integer> depth = new Property<Integer>(Post.class, "depth");

  public static final Property<Long> parentPostId = new Property<Long>(Post.class, "parentPostId");

  public static final Property<Date> createdAt = new Property<Date>(Post.class, "createdAt");

  public static final LongProperty wallableId = new LongProperty(Post.class, "wallableId");

  public static final Property<String> wallableType = new Property<String>(Post.class, "wallableType");

  public static final Property<Long> postableId = new Property<Long>(Post.class, "postableId");

  public static final Property<String> postableType = new Property<String>(Post.class, "postableType");

  public static final Property<Boolean> isFlagged = new Property<Boolean>(Post.class, "isFlagged");

  public static final Property<Long> flaggedBy = new Property<Long>(Post.class, "flaggedBy");

  public static final IntProperty taggedUsers_id = new IntProperty(Post.class, "taggedUsers_id");

  public static final IntProperty photo_id = new IntProperty(Post.class, "photo_id");

  public static final LongProperty user_id = new LongProperty(Post.class, "user_id");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the fields, so a caller can change the
    // array without altering the table definition.
    return new IProperty[]{id,content,depth,parentPostId,createdAt,wallableId,wallableType,postableId,postableType,isFlagged,flaggedBy,taggedUsers_id,photo_id,user_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are put into backtick-quoted form first, so both id and `id` match the quoted cases
    // below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`content`": {
        return content;
      }
      case "`depth`": {
        return depth;
      }
      case "`parentPostId`": {
        return parentPostId;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`wallableId`": {
        return wallableId;
      }
      case "`wallableType`": {
        return wallableType;
      }
      case "`postableId`": {
        return postableId;
      }
      case "`postableType`": {
        return postableType;
      }
      case "`isFlagged`": {
        return isFlagged;
      }
      case "`flaggedBy`": {
        return flaggedBy;
      }
      case "`taggedUsers_id`": {
        return taggedUsers_id;
      }
      case "`photo_id`": {
        return photo_id;
      }
      case "`user_id`": {
        return user_id;
      }
      default: {
        // Any name outside this table, including a column of another model, throws instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
