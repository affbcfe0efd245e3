/*
 * Typed column properties for the RecipeIngredient table, used by the adapter and by queries such
 * as Recipe's lookup of ingredients by recipeId. getProperty maps a column name to its property
 * after quoting it. PROPERTY_CONVERTER exposes that same lookup to DBFlow's content provider code,
 * and getAllColumnProperties lists the columns in table order.
 */
package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

/**
 * This is generated code. Please do not modify
 */
public final class RecipeIngredient_Table {
  /**
   * Resolves names through getProperty, so an unknown column throws here as well.
   */
  public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {
    @Override
    public com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String name) {
      return RecipeIngredient_Table.getProperty(name);
    }
  };
  public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty id = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(RecipeIngredient.class, "id");
  public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty recipeId = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(RecipeIngredient.class, "recipeId");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> item = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RecipeIngredient.class, "item");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> quantity = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RecipeIngredient.class, "quantity");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> unit = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RecipeIngredient.class, "unit");

  public static com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the order id, recipeId, item, quantity, unit, matching
    // the insert statement.
    return new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{
      id,recipeId,item,quantity,unit};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is quoted before matching, so "quantity" and "`quantity`" both return the quantity
    // property. Any other name, including one that differs only in letter case, falls to the
    // default branch and throws IllegalArgumentException.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`" : return id;
      case "`recipeId`" : return recipeId;
      case "`item`" : return item;
      case "`quantity`" : return quantity;
      case "`unit`" : return unit;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
