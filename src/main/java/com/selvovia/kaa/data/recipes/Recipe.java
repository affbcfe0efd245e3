/*
 * Recipe model stored through DBFlow and exposed as a Resource. Its categories, ingredients and
 * steps live in their own tables and are loaded lazily by recipeId. Each list getter queries
 * SQLite when its field is null or empty and keeps the result. The search helpers matchesQuery,
 * matchesCategory and getCategoryName all go through those getters, so they can hit the database
 * on first use. The Resource methods send title and description through the app's HTML formatter,
 * return null for the date and report no day sorting.
 */
package com.selvovia.kaa.data.recipes;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.resources.Resource;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

public class Recipe extends BaseModel implements Resource {

    public static final long FEATURED_RECIPE_ID = -1;
    /**
     * RatingsService passes this as the model argument in its recipe rating calls.
     */
    public static final String MODEL_TYPE = "recipes";
    public static final String SHARE_MODEL = "Recipe";

    private long id;
    private int day;
    private double rating;
    private int servings;

    private String title;
    private String description;
    private String totalTime;
    private String activeTime;
    private String recipeTip;
    private String nutritionInformation;
    private String makeAheadTip;

    private String imageUrl;

    List<RecipeCategory> recipeCategories;

    /**
     * The JSON key is ingredients, while the field keeps the recipeIngredients name.
     */
    @SerializedName(value = "ingredients")
    List<RecipeIngredient> recipeIngredients;

    List<RecipeStep> recipeSteps;

    public List<RecipeCategory> getRecipeCategories() {
        if (recipeCategories == null || recipeCategories.isEmpty()) {
            // Only rows whose categoryType is Meal are loaded, so matchesCategory and
            // getCategoryName never see other category types once this list comes from the
            // database. An empty result is stored as an empty list, which triggers a fresh query
            // on the next call.
            return recipeCategories = SQLite.select()
                    .from(RecipeCategory.class)
                    .where(RecipeCategory_Table.recipeId.eq(id))
                    .and(RecipeCategory_Table.categoryType.eq("Meal"))
                    .queryList();
        }
        return recipeCategories;
    }

    public List<RecipeIngredient> getRecipeIngredients() {
        if (recipeIngredients == null || recipeIngredients.isEmpty()) {
            // A recipe with no ingredient rows gets an empty list and repeats this query on every
            // call. ingredientsMatchQuery iterates this getter.
            return recipeIngredients = SQLite.select()
                    .from(RecipeIngredient.class)
                    .where(RecipeIngredient_Table.recipeId.eq(id))
                    .queryList();
        }
        return recipeIngredients;
    }

    public List<RecipeStep> getRecipeSteps() {
        if (recipeSteps == null || recipeSteps.isEmpty()) {
            // Same lazy load as ingredients, keyed on the recipe id with no extra filter.
            return recipeSteps = SQLite.select()
                    .from(RecipeStep.class)
                    .where(RecipeStep_Table.recipeId.eq(id))
                    .queryList();
        }
        return recipeSteps;
    }

    /**
     * Comparator shaped for title sorting, ignoring case. If either title is null or empty the
     * pair counts as equal: comparing "" with "Soup" gives 0, while "apple" with "Banana" gives a
     * negative number.
     */
    public static Integer sortAlphabetically(Recipe rcp1, Recipe rcp2) {
        if (!TextUtils.isEmpty(rcp1.getTitle()) && !TextUtils.isEmpty(rcp2.getTitle())) {
            return rcp1.getTitle().compareToIgnoreCase(rcp2.getTitle());
        }

        return 0;
    }

    public boolean matchesQuery(CharSequence query) {
        // Both sides are lowercased, so the query "CHIli" becomes "chili" and matches the title
        // "Turkey Chili". Title is checked first, then description, then ingredients, and the
        // check stops at the first hit.
        String lowercaseQuery = query.toString().toLowerCase();

        return title.toLowerCase().contains(lowercaseQuery)
                || description.toLowerCase().contains(lowercaseQuery)
                || ingredientsMatchQuery(lowercaseQuery);
    }

    private boolean ingredientsMatchQuery(String lowercaseQuery) {
        boolean found = false;

        for (RecipeIngredient ingredient : getRecipeIngredients()) {
            // Substring match on each ingredient's item text, ending the loop at the first
            // ingredient that contains the query.
            if (ingredient.getItem().toLowerCase().contains(lowercaseQuery)) {
                found = true;
                break;
            }
        }

        return found;
    }

    public boolean matchesCategory(String query, Context context) {
        boolean matches = false;

        // The all and favorites labels from string resources match every recipe. Any other query
        // matches when some loaded Meal category contains it as a substring, and that comparison
        // is case-sensitive.
        if (query.equals(context.getString(R.string.recipe_all))
                || query.equals(context.getString(R.string.recipe_favorites))) {

            matches = true;
        } else {
            for (RecipeCategory category : getRecipeCategories()) {
                if (category.getCategory().contains(query)) {
                    matches = true;
                    break;
                }
            }
        }

        return matches;
    }

    /**
     * Returns the first loaded category, in list order, whose exact name appears in allowed.
     * Returns an empty string when none does or the list is empty.
     */
    public String getCategoryName(List<String> allowed) {
        String name = "";

        for (RecipeCategory category : getRecipeCategories()) {
            if (allowed.contains(category.getCategory())) {
                name = category.getCategory();
                break;
            }
        }

        return name;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getRecipeTip() {
        return recipeTip;
    }

    public void setRecipeTip(String recipeTip) {
        this.recipeTip = recipeTip;
    }

    public String getNutritionInformation() {
        return nutritionInformation;
    }

    public void setNutritionInformation(String nutritionInformation) {
        this.nutritionInformation = nutritionInformation;
    }

    public String getMakeAheadTip() {
        return makeAheadTip;
    }

    public void setMakeAheadTip(String makeAheadTip) {
        this.makeAheadTip = makeAheadTip;
    }

    public int getServings() {
        return servings;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public CharSequence getResourceTitle() {
        // The title and summary go through the app's HTML formatter, while getResourceContent
        // returns the description unformatted.
        return com.selvovia.kaa.util.TextUtils.formatHtml(title);
    }

    @Override
    public CharSequence getResourceContent() {
        return description;
    }

    @Override
    public CharSequence getResourceSummary() {
        return com.selvovia.kaa.util.TextUtils.formatHtml(description);
    }

    @Override
    public String getResourceImageUrl() {
        return imageUrl;
    }

    @Override
    public Date getResourceDate() {
        // Recipes carry no date, so this always returns null.
        return null;
    }

    @Override
    public int getResourceDay() {
        return day;
    }

    @Override
    public boolean sortedByDay() {
        return false;
    }

}
