/*
 * Declares typed DBFlow column properties for the PromotionLocation table and maps column names
 * back to them. PromotionManager uses these fields to build its queries, for example filtering
 * locations by promotionId, depth or parentLocationId and ordering them by sequence. getProperty
 * and PROPERTY_CONVERTER share one name-to-property lookup, and getAllColumnProperties lists all
 * nine columns in declaration order.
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
 * This class is automatically generated based on the {@link PromotionLocation} model class.
 */
public final class PromotionLocation_Table
  {
  /**
   * Delegates to getProperty, so a name that matches no column throws IllegalArgumentException
   * instead of returning null.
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

  public static final LongProperty id = new LongProperty(PromotionLocation.class, "id");

  public static final Property<String> name = new Property<>(PromotionLocation.class, "name");

  public static final IntProperty sequence = new IntProperty(PromotionLocation.class, "sequence");

  public static final IntProperty depth = new IntProperty(PromotionLocation.class, "depth");

  /**
   * Boxed Long rather than LongProperty, so a location with no parent can be stored;
   * PromotionManager.getParentLocation checks this value for null before following it.
   */
  public static final Property<Long> parentLocationId =
    new Property<Long>(PromotionLocation.class, "parentLocationId");

  public static final LongProperty rootLocationId =
    new LongProperty(PromotionLocation.class, "rootLocationId");

  public static final LongProperty promotionId =
    new LongProperty(PromotionLocation.class, "promotionId");

  public static final Property<Date> createdAt = new Property<>(PromotionLocation.class, "createdAt");

  public static final Property<Date> updatedAt = new Property<>(PromotionLocation.class, "updatedAt");

  public static final IProperty[] getAllColumnProperties()
    {
    return new IProperty[]{id, name, sequence, depth, parentLocationId, rootLocationId, promotionId, createdAt, updatedAt};
    }

  /**
   * quoteIfNeeded brings the name into the backtick-quoted form the cases expect, so "name" and
   * "`name`" both return the name property, while "title" falls to the default and throws.
   */
  public static BaseProperty getProperty(String columnName)
    {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName)
      {
      case "`id`":
        return id;
      case "`name`":
        return name;
      case "`sequence`":
        return sequence;
      case "`depth`":
        return depth;
      case "`parentLocationId`":
        return parentLocationId;
      case "`rootLocationId`":
        return rootLocationId;
      case "`promotionId`":
        return promotionId;
      case "`createdAt`":
        return createdAt;
      case "`updatedAt`":
        return updatedAt;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
