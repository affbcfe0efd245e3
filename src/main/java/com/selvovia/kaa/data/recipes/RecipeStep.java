package com.selvovia.kaa.data.recipes;

import com.raizlabs.android.dbflow.structure.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * A step of a recipe, linked by recipeId.
 */
@Getter
@Setter
public class RecipeStep extends BaseModel {
    private long id;
    private long recipeId;
    private int sequence;
    private String description;
}
