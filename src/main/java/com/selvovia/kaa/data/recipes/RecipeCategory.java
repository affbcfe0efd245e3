package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * A category of a recipe, linked by recipeId.
 */
@Getter
@Setter
public class RecipeCategory extends BaseModel {
    private long id;
    private long recipeId;
    private String category;
    private String categoryType;
}
