/*
 * Maps each column of the PromotionFlags table to a typed DBFlow property: one int `id` plus
 * twenty Boolean flag columns. Query code uses these constants to build type-checked conditions.
 * Code that only has a column name resolves it through `getProperty`, either directly or through
 * `PROPERTY_CONVERTER`. The array from `getAllColumnProperties` and the cases in `getProperty`
 * list the same twenty-one columns, so a column added to one must also be added to the other.
 */
package com.selvovia.kaa.data.promotions;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PromotionFlags_Table {
  /**
   * Resolves a column name to the matching {@link IProperty} of this table.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    // Adapts `getProperty` to the content-provider converter interface, so an unknown name throws
    // the same IllegalArgumentException here as it does there.
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  /**
   * The key column is declared as an int property, so conditions built on it compare against int
   * values.
   */
  public static final IntProperty id = new IntProperty(PromotionFlags.class, "id");

  /**
   * Each flag below uses the generic Property<Boolean> rather than a primitive-specific property
   * type, so its conditions take Boolean arguments.
   */
  public static final Property<Boolean> isFitbitEnabled = new Property<Boolean>(PromotionFlags.class, "isFitbitEnabled");

  public static final Property<Boolean> isValidicEnabled = new Property<Boolean>(PromotionFlags.class, "isValidicEnabled");

  public static final Property<Boolean> isTeamsEnabled = new Property<Boolean>(PromotionFlags.class, "isTeamsEnabled");

  public static final Property<Boolean> isShowIndividualLeaderboard = new Property<Boolean>(PromotionFlags.class, "isShowIndividualLeaderboard");

  public static final Property<Boolean> isLocationDisplayed = new Property<Boolean>(PromotionFlags.class, "isLocationDisplayed");

  public static final Property<Boolean> isWallEnabled = new Property<Boolean>(PromotionFlags.class, "isWallEnabled");

  public static final Property<Boolean> isBuddyFeatureDisplayed = new Property<Boolean>(PromotionFlags.class, "isBuddyFeatureDisplayed");

  public static final Property<Boolean> isMapwalkEnabled = new Property<Boolean>(PromotionFlags.class, "isMapwalkEnabled");

  public static final Property<Boolean> isResourcesEnabled = new Property<Boolean>(PromotionFlags.class, "isResourcesEnabled");

  public static final Property<Boolean> isFeedbackEnabled = new Property<Boolean>(PromotionFlags.class, "isFeedbackEnabled");

  public static final Property<Boolean> isVideoEnabled = new Property<Boolean>(PromotionFlags.class, "isVideoEnabled");

  /**
   * Not every flag is phrased positively: this column and `disableManualLogging` below hold true
   * to hide or disable something.
   */
  public static final Property<Boolean> hidePrivacyLink = new Property<Boolean>(PromotionFlags.class, "hidePrivacyLink");

  public static final Property<Boolean> showOptInParticipationLink = new Property<Boolean>(PromotionFlags.class, "showOptInParticipationLink");

  public static final Property<Boolean> isGoalPageEnabled = new Property<Boolean>(PromotionFlags.class, "isGoalPageEnabled");

  public static final Property<Boolean> disableManualLogging = new Property<Boolean>(PromotionFlags.class, "disableManualLogging");

  public static final Property<Boolean> isManualOverrideEnabled = new Property<Boolean>(PromotionFlags.class, "isManualOverrideEnabled");

  public static final Property<Boolean> isGenderDisplayed = new Property<Boolean>(PromotionFlags.class, "isGenderDisplayed");

  public static final Property<Boolean> isSocialMediaDisplayed = new Property<Boolean>(PromotionFlags.class, "isSocialMediaDisplayed");

  public static final Property<Boolean> isAddressEnabled = new Property<Boolean>(PromotionFlags.class, "isAddressEnabled");

  public static final Property<Boolean> isMessagingEnabled = new Property<Boolean>(PromotionFlags.class, "isMessagingEnabled");

  /**
   * Builds a new array on every call, so a caller may reorder or overwrite its copy without
   * affecting other callers. The order is `id` first and then the flags in declaration order.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,isFitbitEnabled,isValidicEnabled,isTeamsEnabled,isShowIndividualLeaderboard,isLocationDisplayed,isWallEnabled,isBuddyFeatureDisplayed,isMapwalkEnabled,isResourcesEnabled,isFeedbackEnabled,isVideoEnabled,hidePrivacyLink,showOptInParticipationLink,isGoalPageEnabled,disableManualLogging,isManualOverrideEnabled,isGenderDisplayed,isSocialMediaDisplayed,isAddressEnabled,isMessagingEnabled};
  }

  /**
   * Matching is an exact, case-sensitive string switch. For example, "isWallEnabled" resolves to
   * `isWallEnabled`, but "iswallenabled" falls through to the default case and throws.
   */
  public static BaseProperty getProperty(String columnName) {
    // Normalises the name to its backtick-quoted form, so "id" and "`id`" both become "`id`" and
    // match the same case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`isFitbitEnabled`": {
        return isFitbitEnabled;
      }
      case "`isValidicEnabled`": {
        return isValidicEnabled;
      }
      case "`isTeamsEnabled`": {
        return isTeamsEnabled;
      }
      case "`isShowIndividualLeaderboard`": {
        return isShowIndividualLeaderboard;
      }
      case "`isLocationDisplayed`": {
        return isLocationDisplayed;
      }
      case "`isWallEnabled`": {
        return isWallEnabled;
      }
      case "`isBuddyFeatureDisplayed`": {
        return isBuddyFeatureDisplayed;
      }
      case "`isMapwalkEnabled`": {
        return isMapwalkEnabled;
      }
      case "`isResourcesEnabled`": {
        return isResourcesEnabled;
      }
      case "`isFeedbackEnabled`": {
        return isFeedbackEnabled;
      }
      case "`isVideoEnabled`": {
        return isVideoEnabled;
      }
      case "`hidePrivacyLink`": {
        return hidePrivacyLink;
      }
      case "`showOptInParticipationLink`": {
        return showOptInParticipationLink;
      }
      case "`isGoalPageEnabled`": {
        return isGoalPageEnabled;
      }
      case "`disableManualLogging`": {
        return disableManualLogging;
      }
      case "`isManualOverrideEnabled`": {
        return isManualOverrideEnabled;
      }
      case "`isGenderDisplayed`": {
        return isGenderDisplayed;
      }
      case "`isSocialMediaDisplayed`": {
        return isSocialMediaDisplayed;
      }
      case "`isAddressEnabled`": {
        return isAddressEnabled;
      }
      case "`isMessagingEnabled`": {
        return isMessagingEnabled;
      }
      // Fails fast on a column of another table instead of returning null, so a mistyped name
      // surfaces as an exception at the call site.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
