/*
 * Holds one DBFlow column property for each of the fourteen `Badge` columns and resolves column
 * names to those properties. Badge_Adapter uses them for ContentValues keys, the primary-key
 * condition and name lookups. A content-provider converter routes name lookups through the same
 * switch.
 */
package com.selvovia.kaa.data.badges;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Badge_Table {
  /**
   * `id` is a LongProperty, so its eq takes a long, which matches the primary-key condition the
   * adapter builds.
   */
  public static final LongProperty id = new LongProperty(
      Badge.class, "id");

  public static final Property<String> name = new Property(
          Badge.class, "name");

  public static final Property<String> alt = new Property(
          Badge.class, "alt");

  public static final Property<String> category = new Property(
          Badge.class, "category");

  public static final Property<String> description = new Property(
          Badge.class, "description");

  public static final Property<String> earnedOn = new Property<>(
          Badge.class, "earnedOn");

  public static final IntProperty goal = new IntProperty(
          Badge.class, "goal");

  public static final IntProperty goal2 = new IntProperty(
          Badge.class, "goal2");

  /**
   * The property is typed Boolean, while the adapter stores the column as the integers 1 and 0.
   */
  public static final Property<Boolean> hidden = new Property(
          Badge.class, "hidden");

  public static final Property<String> image = new Property(
          Badge.class, "image");

  public static final IntProperty minimumProgramLength = new IntProperty(
          Badge.class, "minimumProgramLength");

  public static final Property<String> popupText = new Property(
          Badge.class, "popupText");

  public static final LongProperty promotionId = new LongProperty(
          Badge.class, "promotionId");

  public static final IntProperty sequence = new IntProperty(
          Badge.class, "sequence");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the column order of the adapter's insert and create statements.
    return new IProperty[]{id, name, alt, category, description, earnedOn, goal, goal2, hidden, image,
    minimumProgramLength, popupText, promotionId, sequence};
  }

  /**
   * Content-provider name resolution goes through getProperty, so unknown names raise the same
   * exception there.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER =
      new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String propertyName) {
          return getProperty(propertyName);
        }
      };

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "goal" and "`goal`" reach case
    // "`goal`". The string switch is case-sensitive, so "Goal" falls to default.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
    case "`id`":
      return id;
    case "`name`":
      return name;
    case "`alt`":
      return alt;
    case "`category`":
      return category;
    case "`description`":
      return description;
    case "`earnedOn`":
      return earnedOn;
    case "`goal`":
      return goal;
    case "`goal2`":
      return goal2;
    case "`hidden`":
      return hidden;
    case "`image`":
      return image;
    case "`minimumProgramLength`":
      return minimumProgramLength;
    case "`popupText`":
      return popupText;
    case "`promotionId`":
      return promotionId;
    case "`sequence`":
      return sequence;
    default:
      // Any name outside the fourteen columns ends here instead of returning null.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
