/*
 * Declares the typed DBFlow column properties for the Recipe table and maps column names back to
 * those properties. Each static property pairs the Recipe model class with one column name, and
 * query code builds conditions from them, as RecipesManager does with id.eq and day.eq.
 * getAllColumnProperties returns all twelve properties in a fixed order. getProperty quotes a name
 * with backticks before switching on it, and PROPERTY_CONVERTER forwards its lookups to
 * getProperty.
 */
package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Recipe_Table {
  /**
   * Primary lookup column; RecipesManager.getOne matches this against the requested id and expects
   * at most one row.
   */
  public static final LongProperty id = new LongProperty(Recipe.class, "id");

  public static final Property<String> title = new Property<String>(Recipe.class, "title");

  public static final Property<String> description = new Property<String>(Recipe.class, "description");

  public static final Property<String> totalTime = new Property<String>(Recipe.class, "totalTime");

  public static final Property<String> activeTime = new Property<String>(Recipe.class, "activeTime");

  public static final Property<String> recipeTip = new Property<String>(Recipe.class, "recipeTip");

  public static final Property<String> nutritionInformation = new Property<String>(Recipe.class, "nutritionInformation");

  public static final Property<String> makeAheadTip = new Property<String>(Recipe.class, "makeAheadTip");

  public static final IntProperty servings = new IntProperty(Recipe.class, "servings");

  /**
   * Integer column matched by RecipesManager.getRecipeForDay; querySingle there returns only the
   * first matching row if several recipes share a day.
   */
  public static final IntProperty day = new IntProperty(Recipe.class, "day");

  public static final Property<String> imageUrl = new Property<String>(Recipe.class, "imageUrl");

  /**
   * Stored as a double; RecipesManager.rateRecipe overwrites it with the server's value after a
   * rating is submitted.
   */
  public static final DoubleProperty rating = new DoubleProperty(Recipe.class, "rating");

  /**
   * Builds a new array on each call, so callers can't alter the shared list; the order here is the
   * table's column order.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,title,description,totalTime,activeTime,recipeTip,nutritionInformation,makeAheadTip,servings,day,imageUrl,rating};
  }

  /**
   * Lets code that works by property name resolve names through the same switch as getProperty, so
   * unknown names fail the same way.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  @Override
  public IProperty fromName(String propertyName) {
    return getProperty(propertyName);
  }
  };

  public static BaseProperty getProperty(String columnName) {
    // Bare names get backticks added, so both "title" and "`title`" arrive here as "`title`" and
    // match the same case; matching is case-sensitive, so "Title" still falls through.
    String columnNameRaw = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameRaw) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`totalTime`": {
        return totalTime;
      }
      case "`activeTime`": {
        return activeTime;
      }
      case "`recipeTip`": {
        return recipeTip;
      }
      case "`nutritionInformation`": {
        return nutritionInformation;
      }
      case "`makeAheadTip`": {
        return makeAheadTip;
      }
      case "`servings`": {
        return servings;
      }
      case "`day`": {
        return day;
      }
      case "`imageUrl`": {
        return imageUrl;
      }
      case "`rating`": {
        return rating;
      }
      // Any name that isn't one of this table's twelve columns ends here rather than returning
      // null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
