/*
 * Holds the static column descriptors for the Destination table that DBFlow queries are built
 * from, such as the where and orderBy clauses in DestinationsManager. Each field pairs the
 * Destination model class with one column name. getAllColumnProperties lists the descriptors in
 * column order. getProperty maps a column name back to its descriptor, and PROPERTY_CONVERTER
 * exposes that same lookup to a content provider.
 */
package com.selvovia.kaa.data.destinations;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Destination_Table {
  public static final LongProperty id = new LongProperty(Destination.class, "id");

  public static final LongProperty mapId = new LongProperty(Destination.class, "mapId");

  public static final LongProperty routeId = new LongProperty(Destination.class, "routeId");

  public static final LongProperty entryId = new LongProperty(Destination.class, "entryId");

  /**
   * Typed as Boolean, so conditions such as isEarned.eq(true) take a boxed value; how it is stored
   * in the column is not decided here.
   */
  public static final Property<Boolean> isEarned = new Property<Boolean>(Destination.class, "isEarned");

  public static final Property<String> name = new Property<String>(Destination.class, "name");

  public static final Property<String> description = new Property<String>(Destination.class, "description");

  public static final Property<String> content = new Property<String>(Destination.class, "content");

  public static final Property<String> question = new Property<String>(Destination.class, "question");

  public static final IntProperty sequence = new IntProperty(Destination.class, "sequence");

  public static final IntProperty day = new IntProperty(Destination.class, "day");

  /**
   * Declared with Date as its value type; turning a Date into a column value happens in the
   * adapter's type converter, not in this descriptor.
   */
  public static final Property<Date> date = new Property<Date>(Destination.class, "date");

  public static final Property<String> userQuizAnswer = new Property<String>(Destination.class, "userQuizAnswer");

  public static final Property<Boolean> userQuizCorrect = new Property<Boolean>(Destination.class, "userQuizCorrect");

  public static final Property<String> correctAnswer = new Property<String>(Destination.class, "correctAnswer");

  public static final Property<String> icon1 = new Property<String>(Destination.class, "icon1");

  public static final Property<String> icon1Mobile = new Property<String>(Destination.class, "icon1Mobile");

  public static final Property<String> icon2 = new Property<String>(Destination.class, "icon2");

  public static final Property<String> icon2Mobile = new Property<String>(Destination.class, "icon2Mobile");

  public static final IntProperty images_id = new IntProperty(Destination.class, "images_id");

  public static final IntProperty answers_id = new IntProperty(Destination.class, "answers_id");

  /**
   * Delegates to getProperty, so an unknown name passed in by a content provider raises the same
   * IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return Destination_Table.getProperty(name);
    }
  };

  /**
   * Builds a new 21-element array on each call, in the same order the columns are declared above,
   * so callers may change the returned array without affecting other callers.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id, mapId, routeId, entryId, isEarned, name, description, content, question, sequence, day, date, userQuizAnswer, userQuizCorrect, correctAnswer, icon1, icon1Mobile, icon2, icon2Mobile, images_id, answers_id};
  }

  public static final BaseProperty getProperty(String columnName) {
    // Wraps a bare name in backticks, so "day" and "`day`" both become "`day`" and reach the same
    // case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":  {
        return id;
      }
      case "`mapId`":  {
        return mapId;
      }
      case "`routeId`":  {
        return routeId;
      }
      case "`entryId`":  {
        return entryId;
      }
      case "`isEarned`":  {
        return isEarned;
      }
      case "`name`":  {
        return name;
      }
      case "`description`":  {
        return description;
      }
      case "`content`":  {
        return content;
      }
      case "`question`":  {
        return question;
      }
      case "`sequence`":  {
        return sequence;
      }
      case "`day`":  {
        return day;
      }
      case "`date`":  {
        return date;
      }
      case "`userQuizAnswer`":  {
        return userQuizAnswer;
      }
      case "`userQuizCorrect`":  {
        return userQuizCorrect;
      }
      case "`correctAnswer`":  {
        return correctAnswer;
      }
      case "`icon1`":  {
        return icon1;
      }
      case "`icon1Mobile`":  {
        return icon1Mobile;
      }
      case "`icon2`":  {
        return icon2;
      }
      case "`icon2Mobile`":  {
        return icon2Mobile;
      }
      case "`images_id`":  {
        return images_id;
      }
      case "`answers_id`":  {
        return answers_id;
      }
      // The String switch is exact and case-sensitive, so "Day" or a column from another table
      // ends up here instead of returning null.
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
