package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * An ingredient of a recipe, linked by recipeId.
 */
@Getter
@Setter
public class RecipeIngredient extends BaseModel {
    private long id;
    private long recipeId;
    private String item;
    private String quantity;
    private String unit;
}
