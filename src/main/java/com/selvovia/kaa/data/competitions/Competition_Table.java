/*
 * Declares one typed query property for each column of the `Competition` table and resolves column
 * names back to those properties. getProperty quotes the incoming name with
 * QueryBuilder.quoteIfNeeded and then matches it against the quoted column names. Both
 * PROPERTY_CONVERTER and the adapter's getProperty route through it. getAllColumnProperties lists
 * the columns in the same order as the adapter's INSERT queries.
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

/**
 * This is generated code. Please do not modify. Defines the getter methods for the columns in this
 * table.
 */
public final class Competition_Table {
  /**
   * Boolean and Date columns use the generic Property, while the table stores them as INTEGER
   * values that the adapter converts.
   */
  public static final Property<Boolean> active = new Property<Boolean>(Competition.class, "active");

  public static final Property<String> name = new Property<String>(Competition.class, "name");

  public static final Property<Boolean> duringEnrollment = new Property<Boolean>(
      Competition.class, "duringEnrollment");

  public static final Property<Boolean> duringCompetition = new Property<Boolean>(
      Competition.class, "duringCompetition");

  public static final Property<Date> enrollmentStartsOn = new Property<Date>(Competition.class,
          "enrollmentStartsOn");

  public static final Property<Date> enrollmentEndsOn = new Property<Date>(Competition.class,
          "enrollmentEndsOn");

  public static final Property<Date> competitionStartsOn = new Property<Date>(Competition.class,
          "competitionStartsOn");

  public static final Property<Date> competitionEndsOn = new Property<Date>(Competition.class,
          "competitionEndsOn");

  public static final Property<Date> freezeTeamScoresOn = new Property<Date>(Competition.class,
          "freezeTeamScoresOn");

  public static final Property<String> behaviorLabel =
          new Property<String>(Competition.class, "behaviorLabel");

  public static final Property<String> behaviorFeatureLabel =
          new Property<String>(Competition.class, "behaviorFeatureLabel");

  /**
   * id is a LongProperty so that the adapter's primary clause can compare it with eq against the
   * model's id.
   */
  public static final LongProperty id = new LongProperty(Competition.class,
      "id");

  public static final IntProperty teamSizeMin = new IntProperty(Competition.class,
          "teamSizeMin");

  public static final IntProperty teamSizeMax = new IntProperty(Competition.class,
          "teamSizeMax");

  /**
   * Resolves field names through getProperty, so an unknown name throws there as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String fieldName) {
      return Competition_Table.getProperty(fieldName);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // A new array on each call means a caller that edits the result does not change what later
    // calls return.
    return new IProperty[]{
            id, name, active, duringEnrollment, duringCompetition,
            teamSizeMin, teamSizeMax, enrollmentStartsOn, enrollmentEndsOn, competitionStartsOn,
            competitionEndsOn, freezeTeamScoresOn, behaviorLabel, behaviorFeatureLabel};
  }

  public static BaseProperty getProperty(String property) {
      // Matching is case-sensitive after quoting, so "name" and "`name`" both return name, but
      // "Name" falls through to the default.
      switch (QueryBuilder.quoteIfNeeded(property)) {
          case "`active`":
              return active;
          case "`name`":
              return name;
          case "`duringEnrollment`":
              return duringEnrollment;
          case "`duringCompetition`":
              return duringCompetition;
          case "`teamSizeMin`":
              return teamSizeMin;
          case "`teamSizeMax`":
              return teamSizeMax;
          case "`enrollmentStartsOn`":
              return enrollmentStartsOn;
          case "`enrollmentEndsOn`":
              return enrollmentEndsOn;
          case "`competitionStartsOn`":
              return competitionStartsOn;
          case "`competitionEndsOn`":
              return competitionEndsOn;
          case "`freezeTeamScoresOn`":
              return freezeTeamScoresOn;
          case "`behaviorLabel`":
              return behaviorLabel;
          case "`behaviorFeatureLabel`":
              return behaviorFeatureLabel;
          case "`id`":
              return id;
          default:
              // Any name that matches none of the 14 columns ends here rather than returning null.
              throw new IllegalArgumentException(
                      "Invalid column name passed. " +
                              "Ensure you are calling the correct table's column");
      }
  }
}
