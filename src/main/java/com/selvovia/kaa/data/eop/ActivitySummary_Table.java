/*
 * Holds the DBFlow property objects for the three ActivitySummary columns. The adapter uses them
 * for cursor keys and for the id condition, and they can be looked up by column name.
 */
package com.selvovia.kaa.data.eop;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class ActivitySummary_Table {
  /**
   * Lets content-provider code resolve a column name to its property through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final LongProperty id = new LongProperty(ActivitySummary.class, "id");

  public static final IntProperty totalExerciseSteps = new IntProperty(ActivitySummary.class, "totalExerciseSteps");

  public static final IntProperty totalExerciseMinutes = new IntProperty(ActivitySummary.class, "totalExerciseMinutes");

  /**
   * Builds a new array on each call, in the same column order as the creation query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,totalExerciseSteps,totalExerciseMinutes};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the first case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`totalExerciseSteps`": {
        return totalExerciseSteps;
      }
      case "`totalExerciseMinutes`": {
        return totalExerciseMinutes;
      }
      // An unknown name throws instead of returning null, so a column from another table fails at
      // lookup.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
