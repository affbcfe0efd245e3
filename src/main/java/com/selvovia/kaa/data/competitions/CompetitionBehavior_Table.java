/*
 * Declares the ten column objects of the CompetitionBehavior table with their value types, and
 * resolves column names to them for building queries and content provider lookups. The array order
 * matches the insert column order used by the adapter. Competition sorts its behaviors through the
 * sequence column declared here.
 */
package com.selvovia.kaa.data.competitions;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class CompetitionBehavior_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
            @Override
            public IProperty fromName(String name) {
              return CompetitionBehavior_Table.getProperty(name);
            }
          };

  public static final LongProperty id = new LongProperty(CompetitionBehavior.class, "id");

  public static final Property<String> name = new Property<String>(CompetitionBehavior.class, "name");

  public static final Property<String> content = new Property<String>(CompetitionBehavior.class, "content");

  public static final Property<String> summary = new Property<String>(CompetitionBehavior.class, "summary");

  public static final Property<String> image = new Property<String>(CompetitionBehavior.class, "image");

  public static final IntProperty sequence = new IntProperty(CompetitionBehavior.class, "sequence");

  /**
   * Typed as Date while the column itself is INTEGER; the adapter converts between the two on read
   * and write.
   */
  public static final Property<Date> start = new Property<Date>(CompetitionBehavior.class, "start");

  public static final Property<Date> end = new Property<Date>(CompetitionBehavior.class, "end");

  /**
   * A plain long column, unlike start and end, so it needs no conversion.
   */
  public static final LongProperty startUtc = new LongProperty(CompetitionBehavior.class, "startUtc");

  public static final LongProperty endUtc = new LongProperty(CompetitionBehavior.class, "endUtc");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same order as the adapter's insert columns and bind
    // indices.
    return new IProperty[]{id,name,content,summary,image,sequence,start,end,startUtc,endUtc};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first makes a bare name such as sequence and its backticked form hit the same case.
    // Matching is otherwise exact, so any other spelling falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`name`":{
        return name;
      }
      case "`content`":{
        return content;
      }
      case "`summary`":{
        return summary;
      }
      case "`image`":{
        return image;
      }
      case "`sequence`":{
        return sequence;
      }
      case "`start`":{
        return start;
      }
      case "`end`":{
        return end;
      }
      case "`startUtc`":{
        return startUtc;
      }
      case "`endUtc`":{
        return endUtc;
      }
      default:{
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
