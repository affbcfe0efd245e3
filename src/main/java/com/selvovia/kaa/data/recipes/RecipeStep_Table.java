/*
 * Holds the typed column properties of the `RecipeStep` table and resolves a column name to one of
 * them. The lookup is reachable both directly and through a content-provider property converter.
 */
package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RecipeStep_Table {
  /**
   * fromName only forwards to getProperty, so unknown names throw here too.
   */
  public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
              return com.selvovia.kaa.data.recipes.RecipeStep_Table.getProperty(columnName);
          }
  };

  public static final LongProperty id = new LongProperty(com.selvovia.kaa.data.recipes.RecipeStep.class, "id");

  public static final LongProperty recipeId = new LongProperty(com.selvovia.kaa.data.recipes.RecipeStep.class, "recipeId");

  public static final IntProperty sequence = new IntProperty(com.selvovia.kaa.data.recipes.RecipeStep.class, "sequence");

  public static final Property<String> description = new Property<String>(com.selvovia.kaa.data.recipes.RecipeStep.class, "description");

  
public static BaseProperty getProperty(String columnName) {
          // The name is wrapped in backticks first when needed, so both "sequence" and
          // "`sequence`" reach the same case. Any other name throws instead of returning null.
          switch (QueryBuilder.quoteIfNeeded(columnName)) {
              case "`id`": {
return id;
}

case "`recipeId`": {
return recipeId;
}

case "`sequence`": {
return sequence;
}

case "`description`": {
return description;
}
            default:
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
              }
          }

public static final IProperty[] getAllColumnProperties() {
        // A new array is built on every call, in the same order as the insert columns.
        return new IProperty[]{id,recipeId,sequence,description};
      }

}
