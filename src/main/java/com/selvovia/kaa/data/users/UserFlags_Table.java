/*
 * Declares one query property per `UserFlags` column and maps a column name to its property.
 * UserFlags_Adapter uses getAllColumnProperties and getProperty, and PROPERTY_CONVERTER exposes
 * the same name lookup to BaseContentProvider.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserFlags_Table {
  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER
      = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return UserFlags_Table.getProperty(name);
    }
  };

  /**
   * Only the key is an IntProperty. The flags are typed Property<Boolean>, although the adapter
   * stores them as integers.
   */
  public static final IntProperty id = new IntProperty(UserFlags.class, "id");

  public static final Property<Boolean> hasSeenTutorial = new Property<>(UserFlags.class, "hasSeenTutorial");

  public static final Property<Boolean> hasSeenTeamTutorial = new Property<>(UserFlags.class, "hasSeenTeamTutorial");

  public static final Property<Boolean> hasBeenHome = new Property<>(UserFlags.class, "hasBeenHome");

  public static final Property<Boolean> hasBeenToSummary = new Property<>(UserFlags.class, "hasBeenToSummary");

  public static final Property<Boolean> hideGoalHitMessage = new Property<>(UserFlags.class, "hideGoalHitMessage");

  public static final Property<Boolean> notifyEmailTeams = new Property<>(UserFlags.class, "notifyEmailTeams");

  public static final Property<Boolean> allowDailyEmailsMonday = new Property<>(UserFlags.class, "allowDailyEmailsMonday");

  public static final Property<Boolean> allowDailyEmailsAllWeek = new Property<>(UserFlags.class, "allowDailyEmailsAllWeek");

  public static final Property<Boolean> hasSeenWellnessPdf = new Property<>(UserFlags.class, "hasSeenWellnessPdf");

  public static final Property<Boolean> stayLoggedIn = new Property<>(UserFlags.class, "stayLoggedIn");

  public static final Property<Boolean> hasSetGoal = new Property<>(UserFlags.class, "hasSetGoal");

  /**
   * Builds a new array on each call, so a caller changing it does not affect others. The order is
   * id and then the flags in table column order.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,hasSeenTutorial,hasSeenTeamTutorial,hasBeenHome,hasBeenToSummary,hideGoalHitMessage,notifyEmailTeams,allowDailyEmailsMonday,allowDailyEmailsAllWeek,hasSeenWellnessPdf,stayLoggedIn,hasSetGoal};
  }

  public static BaseProperty getProperty(String columnName) {
    // The case labels are backtick-quoted, so the name is quoted first; both id and `id` then
    // reach the same case. The String switch matches case-sensitively.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`hasSeenTutorial`": {
        return hasSeenTutorial;
      }
      case "`hasSeenTeamTutorial`": {
        return hasSeenTeamTutorial;
      }
      case "`hasBeenHome`": {
        return hasBeenHome;
      }
      case "`hasBeenToSummary`": {
        return hasBeenToSummary;
      }
      case "`hideGoalHitMessage`": {
        return hideGoalHitMessage;
      }
      case "`notifyEmailTeams`": {
        return notifyEmailTeams;
      }
      case "`allowDailyEmailsMonday`": {
        return allowDailyEmailsMonday;
      }
      case "`allowDailyEmailsAllWeek`": {
        return allowDailyEmailsAllWeek;
      }
      case "`hasSeenWellnessPdf`": {
        return hasSeenWellnessPdf;
      }
      case "`stayLoggedIn`": {
        return stayLoggedIn;
      }
      case "`hasSetGoal`": {
        return hasSetGoal;
      }
      default: {
        // Any name not listed throws rather than returning null, including one that differs only
        // in case or belongs to another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
