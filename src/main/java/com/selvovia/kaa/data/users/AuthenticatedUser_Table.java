/*
 * Describes the columns of the AuthenticatedUser table as static, typed property objects that
 * query code uses to name columns and build conditions. getAllColumnProperties hands them all out
 * together in declaration order. getProperty, and the PROPERTY_CONVERTER that forwards to it, map
 * a column name string back to the matching object. The fields are final and set once during class
 * initialization, so every lookup returns the same shared instances.
 */
package com.selvovia.kaa.data.users;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AuthenticatedUser_Table {
  /**
   * Each field pairs the model class with the unquoted column name. The property class
   * (LongProperty, IntProperty or a boxed Property) decides which comparison and binding helpers
   * the column gets.
   */
  public static final LongProperty id = new LongProperty(AuthenticatedUser.class, "id");

  public static final Property<String> email = new Property<String>(AuthenticatedUser.class, "email");

  public static final LongProperty promotionId = new LongProperty(AuthenticatedUser.class, "promotionId");

  /**
   * locationId is a boxed Property<Long>, while location_id further down is a LongProperty. They
   * are separate columns, and getProperty tells them apart only by the exact spelling of the name.
   */
  public static final Property<Long> locationId = new Property<Long>(AuthenticatedUser.class, "locationId");

  public static final Property<String> teamName = new Property<String>(AuthenticatedUser.class, "teamName");

  public static final Property<Long> teamId = new Property<Long>(AuthenticatedUser.class, "teamId");

  public static final Property<Integer> totalPoints = new Property<Integer>(AuthenticatedUser.class, "totalPoints");

  public static final Property<String> activeDevice = new Property<String>(AuthenticatedUser.class, "activeDevice");

  public static final Property<Boolean> showEop = new Property<Boolean>(AuthenticatedUser.class, "showEop");

  public static final Property<String> websocketChannel = new Property<String>(AuthenticatedUser.class, "websocketChannel");

  public static final Property<Boolean> optedInIndividualLeaderboard = new Property<Boolean>(AuthenticatedUser.class, "optedInIndividualLeaderboard");

  public static final Property<Boolean> optedInFriendsLeaderboard = new Property<Boolean>(AuthenticatedUser.class, "optedInFriendsLeaderboard");

  /**
   * The columns ending in _id use IntProperty or LongProperty. conversationSummary_id is an
   * IntProperty, the same type as ConversationSummary_Table.id.
   */
  public static final IntProperty completedEvaluationDefinitionIds_id = new IntProperty(AuthenticatedUser.class, "completedEvaluationDefinitionIds_id");

  public static final IntProperty activeEvaluationDefinitionIds_id = new IntProperty(AuthenticatedUser.class, "activeEvaluationDefinitionIds_id");

  public static final IntProperty levels_id = new IntProperty(AuthenticatedUser.class, "levels_id");

  public static final LongProperty location_id = new LongProperty(AuthenticatedUser.class, "location_id");

  public static final IntProperty subscription_id = new IntProperty(AuthenticatedUser.class, "subscription_id");

  public static final LongProperty stats_userId = new LongProperty(AuthenticatedUser.class, "stats_userId");

  public static final IntProperty flags_id = new IntProperty(AuthenticatedUser.class, "flags_id");

  public static final LongProperty profile_id = new LongProperty(AuthenticatedUser.class, "profile_id");

  public static final IntProperty conversationSummary_id = new IntProperty(AuthenticatedUser.class, "conversationSummary_id");

  public static final LongProperty validicUser_id = new LongProperty(AuthenticatedUser.class, "validicUser_id");

  /**
   * Builds a fresh array on each call, so a caller may reorder or overwrite it without touching
   * the fields. It has 22 entries, from id to validicUser_id, in declaration order. A new column
   * has to be added here as well as in getProperty.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,email,promotionId,locationId,teamName,teamId,totalPoints,activeDevice,showEop,websocketChannel,optedInIndividualLeaderboard,optedInFriendsLeaderboard,completedEvaluationDefinitionIds_id,activeEvaluationDefinitionIds_id,levels_id,location_id,subscription_id,stats_userId,flags_id,profile_id,conversationSummary_id,validicUser_id};
  }

  /**
   * Lets a content provider resolve column names through getProperty, so it gets the same quoting
   * and the same exception for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Turns the name into its backquoted form first, so both email and `email` reach the "`email`"
    // case. The match after that is exact and case sensitive, so Email falls through to the
    // default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`email`": {
        return email;
      }
      case "`promotionId`": {
        return promotionId;
      }
      case "`locationId`": {
        return locationId;
      }
      case "`teamName`": {
        return teamName;
      }
      case "`teamId`": {
        return teamId;
      }
      case "`totalPoints`": {
        return totalPoints;
      }
      case "`activeDevice`": {
        return activeDevice;
      }
      case "`showEop`": {
        return showEop;
      }
      case "`websocketChannel`": {
        return websocketChannel;
      }
      case "`optedInIndividualLeaderboard`": {
        return optedInIndividualLeaderboard;
      }
      case "`optedInFriendsLeaderboard`": {
        return optedInFriendsLeaderboard;
      }
      case "`completedEvaluationDefinitionIds_id`": {
        return completedEvaluationDefinitionIds_id;
      }
      case "`activeEvaluationDefinitionIds_id`": {
        return activeEvaluationDefinitionIds_id;
      }
      case "`levels_id`": {
        return levels_id;
      }
      case "`location_id`": {
        return location_id;
      }
      case "`subscription_id`": {
        return subscription_id;
      }
      case "`stats_userId`": {
        return stats_userId;
      }
      case "`flags_id`": {
        return flags_id;
      }
      case "`profile_id`": {
        return profile_id;
      }
      case "`conversationSummary_id`": {
        return conversationSummary_id;
      }
      case "`validicUser_id`": {
        return validicUser_id;
      }
      // Any name not listed here, including a column of another table, ends with an
      // IllegalArgumentException rather than a null return.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
