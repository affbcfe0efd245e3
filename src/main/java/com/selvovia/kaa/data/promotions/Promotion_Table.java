/*
 * Declares typed DBFlow column properties for the Promotion table and maps column names back to
 * them. PromotionManager relies on the rows described here, including currentDate, which
 * refreshPromotionIfNeeded compares with today to decide whether to reload. getProperty and
 * PROPERTY_CONVERTER share one name lookup that normalizes quoting. getAllColumnProperties returns
 * the same 26 columns that getProperty's switch recognizes, in declaration order, so a column
 * added to one must also be added to the other.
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

/**
 * This class is automatically generated based on the {@link Promotion} model class.
 */
public final class Promotion_Table
  {
  /**
   * Routes content-provider name lookups through getProperty, so an unknown column throws
   * IllegalArgumentException instead of returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER =
    new BaseContentProvider.PropertyConverter()
    {
    @Override
    public IProperty fromName(String name)
      {
      return getProperty(name);
      }
    };

  public static final LongProperty id = new LongProperty(Promotion.class, "id");

  public static final Property<Date> startsOn = new Property<>(Promotion.class, "startsOn");

  public static final Property<Date> endsOn = new Property<>(Promotion.class, "endsOn");

  public static final Property<Date> loggingEndsOn = new Property<>(Promotion.class, "loggingEndsOn");

  public static final Property<Date> disabledOn = new Property<>(Promotion.class, "disabledOn");

  /**
   * Read back through Promotion.getCurrentDate in PromotionManager.refreshPromotionIfNeeded; a
   * stored value that is not today triggers a forced network load.
   */
  public static final Property<Date> currentDate = new Property<>(Promotion.class, "currentDate");

  public static final Property<String> subdomain = new Property<>(Promotion.class, "subdomain");

  public static final Property<String> theme = new Property<>(Promotion.class, "theme");

  public static final Property<String> logo = new Property<>(Promotion.class, "logo");

  public static final Property<String> programName = new Property<>(Promotion.class, "programName");

  public static final IntProperty programLength = new IntProperty(Promotion.class, "programLength");

  /**
   * backlogDays and defaultGoal use boxed Property<Integer> rather than IntProperty, so queries on
   * them compare against Integer objects.
   */
  public static final Property<Integer> backlogDays = new Property<>(Promotion.class, "backlogDays");

  public static final Property<String> friendLabel = new Property<>(Promotion.class, "friendLabel");

  public static final Property<String> friendLabelPlural = new Property<>(Promotion.class, "friendLabelPlural");

  public static final Property<String> pointLabel = new Property<>(Promotion.class, "pointLabel");

  public static final Property<String> pointLabelPlural = new Property<>(Promotion.class, "pointLabelPlural");

  public static final Property<String> levelLabel = new Property<>(Promotion.class, "levelLabel");

  public static final Property<String> levelLabelPlural = new Property<>(Promotion.class, "levelLabelPlural");

  public static final Property<Integer> defaultGoal = new Property<>(Promotion.class, "defaultGoal");

  public static final Property<String> webSocketChannel = new Property<>(Promotion.class, "webSocketChannel");

  /**
   * Boxed Property<Boolean>, so comparisons on this column use Boolean values.
   */
  public static final Property<Boolean> isLaunchpad = new Property<>(Promotion.class, "isLaunchpad");

  /**
   * The five *_id columns that follow are numeric. route_id, currentCompetition_id and
   * organization_id are LongProperty, while flags_id and locationLabels_id are IntProperty, so
   * queries against the last two take int values.
   */
  public static final LongProperty route_id = new LongProperty(Promotion.class, "route_id");

  public static final LongProperty currentCompetition_id = new LongProperty(Promotion.class, "currentCompetition_id");

  public static final LongProperty organization_id = new LongProperty(Promotion.class, "organization_id");

  public static final IntProperty flags_id = new IntProperty(Promotion.class, "flags_id");

  public static final IntProperty locationLabels_id = new IntProperty(Promotion.class, "locationLabels_id");

  public static final IProperty[] getAllColumnProperties()
    {
    return new IProperty[]{id, startsOn, endsOn, loggingEndsOn, disabledOn, currentDate, subdomain, theme, logo, programName, programLength, backlogDays, friendLabel, friendLabelPlural, pointLabel, pointLabelPlural, levelLabel, levelLabelPlural, defaultGoal, webSocketChannel, isLaunchpad, route_id, currentCompetition_id, organization_id, flags_id, locationLabels_id};
    }

  /**
   * quoteIfNeeded brings the name into the backtick-quoted form the cases use, so "theme" and
   * "`theme`" both return theme, while a column from another table, such as "depth", reaches the
   * default branch and throws.
   */
  public static BaseProperty getProperty(String columnName)
    {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName)
      {
      case "`id`":
        return id;
      case "`startsOn`":
        return startsOn;
      case "`endsOn`":
        return endsOn;
      case "`loggingEndsOn`":
        return loggingEndsOn;
      case "`disabledOn`":
        return disabledOn;
      case "`currentDate`":
        return currentDate;
      case "`subdomain`":
        return subdomain;
      case "`theme`":
        return theme;
      case "`logo`":
        return logo;
      case "`programName`":
        return programName;
      case "`programLength`":
        return programLength;
      case "`backlogDays`":
        return backlogDays;
      case "`friendLabel`":
        return friendLabel;
      case "`friendLabelPlural`":
        return friendLabelPlural;
      case "`pointLabel`":
        return pointLabel;
      case "`pointLabelPlural`":
        return pointLabelPlural;
      case "`levelLabel`":
        return levelLabel;
      case "`levelLabelPlural`":
        return levelLabelPlural;
      case "`defaultGoal`":
        return defaultGoal;
      case "`webSocketChannel`":
        return webSocketChannel;
      case "`isLaunchpad`":
        return isLaunchpad;
      case "`route_id`":
        return route_id;
      case "`currentCompetition_id`":
        return currentCompetition_id;
      case "`organization_id`":
        return organization_id;
      case "`flags_id`":
        return flags_id;
      case "`locationLabels_id`":
        return locationLabels_id;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
