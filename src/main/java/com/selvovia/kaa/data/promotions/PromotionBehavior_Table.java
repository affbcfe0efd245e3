/*
 * Provides static typed column descriptors for the `PromotionBehavior` table, which are used to
 * build DBFlow queries and to map column names back to properties. getAllColumnProperties lists
 * them in the same order as the adapter's insert query. getProperty first normalizes a name with
 * QueryBuilder.quoteIfNeeded and then matches the backtick-quoted form.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class PromotionBehavior_Table {
  /**
   * Lets a content provider turn column names taken from requests into properties by routing them
   * through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return PromotionBehavior_Table.getProperty(name);
    }
  };

  /**
   * id uses LongProperty and sequence uses IntProperty, matching the bindLong and getInt calls the
   * adapter uses for them.
   */
  public static final LongProperty id = new LongProperty(PromotionBehavior.class, "id");

  public static final Property<String> name = new Property<String>(PromotionBehavior.class, "name");

  public static final Property<String> summary = new Property<String>(PromotionBehavior.class, "summary");

  public static final Property<String> content = new Property<String>(PromotionBehavior.class, "content");

  public static final IntProperty sequence = new IntProperty(PromotionBehavior.class, "sequence");

  public static final Property<String> image = new Property<String>(PromotionBehavior.class, "image");

  /**
   * The four date properties are typed as Date even though the table stores INTEGER values
   * produced by the DateConverter.
   */
  public static final Property<Date> start = new Property<Date>(PromotionBehavior.class, "start");

  public static final Property<Date> end = new Property<Date>(PromotionBehavior.class, "end");

  public static final Property<Date> visibleStart = new Property<Date>(PromotionBehavior.class, "visibleStart");

  public static final Property<Date> visibleEnd = new Property<Date>(PromotionBehavior.class, "visibleEnd");

  public static final Property<String> typeOfPrompt = new Property<String>(PromotionBehavior.class, "typeOfPrompt");

  /**
   * Holds the referenced BehaviorRegex's name, not the object itself.
   */
  public static final Property<String> regexValidation_name = new Property<String>(PromotionBehavior.class, "regexValidation_name");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the adapter's insert statement.
    return new IProperty[]{id,name,summary,content,sequence,image,start,end,visibleStart,visibleEnd,typeOfPrompt,regexValidation_name};
  }

  public static BaseProperty getProperty(String columnName) {
    // Wrapping plain names in backticks lets both "visibleStart" and "`visibleStart`" reach the
    // "`visibleStart`" case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`name`":{
        return name;
      }
      case "`summary`":{
        return summary;
      }
      case "`content`":{
        return content;
      }
      case "`sequence`":{
        return sequence;
      }
      case "`image`":{
        return image;
      }
      case "`start`":{
        return start;
      }
      case "`end`":{
        return end;
      }
      case "`visibleStart`":{
        return visibleStart;
      }
      case "`visibleEnd`":{
        return visibleEnd;
      }
      case "`typeOfPrompt`":{
        return typeOfPrompt;
      }
      case "`regexValidation_name`":{
        return regexValidation_name;
      }
      default:
        // Any unknown name, including a column that belongs to another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
