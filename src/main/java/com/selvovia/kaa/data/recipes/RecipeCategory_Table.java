/*
 * Typed column properties for the RecipeCategory table, used both by the adapter and by queries
 * such as Recipe's filters on recipeId and categoryType. getProperty resolves a column name to its
 * property. PROPERTY_CONVERTER exposes the same lookup through DBFlow's content provider converter
 * interface.
 */
package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

/**
 * This is generated code. Please do not modify
 */
public final class RecipeCategory_Table {
  /**
   * Every name passes through getProperty, so unknown names throw here too.
   */
  public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {
    @Override
    public com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String name) {
      return RecipeCategory_Table.getProperty(name);
    }
  };
  public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty id = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(RecipeCategory.class, "id");
  public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty recipeId = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(RecipeCategory.class, "recipeId");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> category = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RecipeCategory.class, "category");
  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> categoryType = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(RecipeCategory.class, "categoryType");

  public static com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the table's column order: id, recipeId, category,
    // categoryType.
    return new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{
      id,recipeId,category,categoryType};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is quoted first, so "recipeId" and "`recipeId`" both resolve to the recipeId
    // property. Any name outside the four columns, including one with different letter case,
    // reaches the default branch and throws.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`" : return id;
      case "`recipeId`" : return recipeId;
      case "`category`" : return category;
      case "`categoryType`" : return categoryType;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
