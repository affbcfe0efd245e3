/*
 * Declares one DBFlow property per column of the Entry table, used to build queries and to turn a
 * column name back into its property. getAllColumnProperties lists them in the same order as the
 * insert query in Entry_Adapter, and both getProperty and PROPERTY_CONVERTER.fromName accept a
 * bare or backtick-quoted name.
 */
package com.selvovia.kaa.data.entries;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.Date;

public final class Entry_Table {
  public static final LongProperty id = new LongProperty(Entry.class, "id");

  /**
   * Typed as Date for queries, while the column itself holds the long that Entry_Adapter's
   * DateConverter produces.
   */
  public static final Property<Date> recordedOn = new Property<>(Entry.class, "recordedOn");

  /**
   * Boolean flags like this one and manuallyRecorded are stored as 1 or 0 in INTEGER columns.
   */
  public static final Property<Boolean> isRecorded = new Property<>(Entry.class, "isRecorded");

  public static final Property<Boolean> manuallyRecorded = new Property<>(Entry.class, "manuallyRecorded");

  public static final IntProperty exerciseMinutes = new IntProperty(Entry.class, "exerciseMinutes");

  public static final IntProperty exerciseSteps = new IntProperty(Entry.class, "exerciseSteps");

  public static final IntProperty exercisePoints = new IntProperty(Entry.class, "exercisePoints");

  public static final IntProperty behaviorPoints = new IntProperty(Entry.class, "behaviorPoints");

  /**
   * A plain Property<Integer> rather than IntProperty; Entry_Adapter writes and reads this column
   * as nullable.
   */
  public static final Property<Integer> totalPoints = new Property<>(Entry.class, "totalPoints");

  public static final IntProperty goalSteps = new IntProperty(Entry.class, "goalSteps");

  public static final IntProperty goalMinutes = new IntProperty(Entry.class, "goalMinutes");

  /**
   * Nullable text; Entry_Adapter binds NULL when notes is null.
   */
  public static final Property<String> notes = new Property<>(Entry.class, "notes");

  /**
   * Text column; Entry_Adapter writes "empty" in place of a null value.
   */
  public static final Property<String> levelEarned = new Property<>(Entry.class, "levelEarned");

  public static final IProperty[] getAllColumnProperties() {
    // Lists the columns in the same order as the insert query and the creation statement of
    // Entry_Adapter.
    return new IProperty[]{id,recordedOn,isRecorded,manuallyRecorded,exerciseMinutes,exerciseSteps,exercisePoints,behaviorPoints,totalPoints,goalSteps,goalMinutes,notes,levelEarned};
  }

  /**
   * Lets a content provider resolve a column name to its property by delegating to getProperty.
   */
  public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return Entry_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quotes the name if needed, so "notes" and "`notes`" both match the `notes` case; any other
    // name, including another table's column, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`recordedOn`": {
        return recordedOn;
      }
      case "`isRecorded`": {
        return isRecorded;
      }
      case "`manuallyRecorded`": {
        return manuallyRecorded;
      }
      case "`exerciseMinutes`": {
        return exerciseMinutes;
      }
      case "`exerciseSteps`": {
        return exerciseSteps;
      }
      case "`exercisePoints`": {
        return exercisePoints;
      }
      case "`behaviorPoints`": {
        return behaviorPoints;
      }
      case "`totalPoints`": {
        return totalPoints;
      }
      case "`goalSteps`": {
        return goalSteps;
      }
      case "`goalMinutes`": {
        return goalMinutes;
      }
      case "`notes`": {
        return notes;
      }
      case "`levelEarned`": {
        return levelEarned;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
