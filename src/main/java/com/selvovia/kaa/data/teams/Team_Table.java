/*
 * Declares one typed query property per Team column, each tied to Team.class and its column name,
 * and maps a column name back to its property. Team_Adapter returns getAllColumnProperties as the
 * table's columns and forwards getProperty here, and PROPERTY_CONVERTER lets a content provider
 * resolve names the same way. The array order matches the adapter's insert column order.
 */
package com.selvovia.kaa.data.teams;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Team_Table {
  /**
   * Resolves names through getProperty, so an unknown name throws rather than returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  /**
   * The primary-key column; Team_Adapter builds its primary-key clause from it and TeamsManager
   * looks up single teams by it.
   */
  public static final LongProperty id = new LongProperty(Team.class, "id");

  public static final Property<String> name = new Property<String>(Team.class, "name");

  public static final Property<String> motto = new Property<String>(Team.class, "motto");

  public static final IntProperty status = new IntProperty(Team.class, "status");

  public static final IntProperty memberCount = new IntProperty(Team.class, "memberCount");

  public static final IntProperty rank = new IntProperty(Team.class, "rank");

  public static final IntProperty totalPoints = new IntProperty(Team.class, "totalPoints");

  /**
   * The only floating-point column, stored as REAL.
   */
  public static final FloatProperty avgPoints = new FloatProperty(Team.class, "avgPoints");

  public static final IntProperty totalExercisePoints = new IntProperty(Team.class, "totalExercisePoints");

  public static final IntProperty totalBehaviorPoints = new IntProperty(Team.class, "totalBehaviorPoints");

  public static final IntProperty totalExerciseBehaviorPoints = new IntProperty(Team.class, "totalExerciseBehaviorPoints");

  public static final IntProperty totalCompetitionBehaviorPoints = new IntProperty(Team.class, "totalCompetitionBehaviorPoints");

  public static final IntProperty totalPointsPossible = new IntProperty(Team.class, "totalPointsPossible");

  public static final IntProperty totalBehaviorPointsPossible = new IntProperty(Team.class, "totalBehaviorPointsPossible");

  /**
   * image_id and leader_id hold foreign keys to the Image and User tables; image_id is typed as
   * int and leader_id as long, matching the adapter's getInt and getLong reads.
   */
  public static final IntProperty image_id = new IntProperty(Team.class, "image_id");

  public static final LongProperty leader_id = new LongProperty(Team.class, "leader_id");

  /**
   * Builds a new array on each call, so one caller's changes do not reach another; its 16 entries
   * follow the order of the INSERT column list.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,name,motto,status,memberCount,rank,totalPoints,avgPoints,totalExercisePoints,totalBehaviorPoints,totalExerciseBehaviorPoints,totalCompetitionBehaviorPoints,totalPointsPossible,totalBehaviorPointsPossible,image_id,leader_id};
  }

  /**
   * quoteIfNeeded wraps an unquoted name in backticks, so "rank" and "`rank`" both reach case
   * `rank`. Matching is case-sensitive: "Rank" falls to the default and throws
   * IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`motto`": {
        return motto;
      }
      case "`status`": {
        return status;
      }
      case "`memberCount`": {
        return memberCount;
      }
      case "`rank`": {
        return rank;
      }
      case "`totalPoints`": {
        return totalPoints;
      }
      case "`avgPoints`": {
        return avgPoints;
      }
      case "`totalExercisePoints`": {
        return totalExercisePoints;
      }
      case "`totalBehaviorPoints`": {
        return totalBehaviorPoints;
      }
      case "`totalExerciseBehaviorPoints`": {
        return totalExerciseBehaviorPoints;
      }
      case "`totalCompetitionBehaviorPoints`": {
        return totalCompetitionBehaviorPoints;
      }
      case "`totalPointsPossible`": {
        return totalPointsPossible;
      }
      case "`totalBehaviorPointsPossible`": {
        return totalBehaviorPointsPossible;
      }
      case "`image_id`": {
        return image_id;
      }
      case "`leader_id`": {
        return leader_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
