/*
 * Fetches or deletes a rating through the shared REST client, and maps each response to its first
 * element. The recipe variants fix the model argument to the recipe type string, so callers pass
 * only an id.
 */
package com.selvovia.kaa.data.ratings;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.recipes.Recipe;

import rx.Observable;

public class RatingsService {

    public static Observable<Rating> getRating(String model, long id) {
        // DataResponse::getFirst reduces each emitted response to a single Rating.
        return RestClient.getInstance().getRateable(model, id).map(DataResponse::getFirst);
    }

    public static Observable<Rating> deleteRating(String model, long id) {
        return RestClient.getInstance().deleteRating(model, id).map(DataResponse::getFirst);
    }

    public static Observable<Rating> getRecipeRating(long id) {
        return getRating(Recipe.MODEL_TYPE, id);
    }

    public static Observable<Rating> deleteRecipeRating(long id) {
        return deleteRating(Recipe.MODEL_TYPE, id);
    }

}
