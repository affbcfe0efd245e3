/*
 * Loads, caches and updates Recipe records by combining the REST client with the local DBFlow
 * store through the DataManager base class. Network results are stored as they arrive. The
 * database path only emits when rows exist and the inherited cache check passes. rateRecipe posts
 * a rating, copies the returned value into the local recipe and saves it. getFavorites returns
 * network data without storing it.
 */
package com.selvovia.kaa.data.recipes;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataManager;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.ratings.Rating;
import com.selvovia.kaa.data.ratings.RatingPayload;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class RecipesManager extends DataManager<Recipe> {

    public RecipesManager() {
        super(Recipe.class);

        // Inherited cache settings: 90 days becomes 90 × 86,400,000 = 7,776,000,000 ms.
        CACHE_KEY = "recipes";
        CACHE_TIME_MILLIS = TimeUnit.DAYS.toMillis(90L);
    }

    @Override
    protected Observable<List<Recipe>> allFromNetwork() {
        return RestClient.getInstance().getAllRecipes()
                .map(DataResponse::getData)
                .doOnNext(this::store);
    }

    @Override
    protected Observable<List<Recipe>> allFromDatabase() {
        // Deferring makes the database read happen at each subscription rather than when this
        // method is called.
        return Observable.defer(() -> {
            List<Recipe> recipes = getAll();

            // Emits nothing when the table is empty or the inherited cache check fails.
            return recipes.size() > 0 && checkCache() ? Observable.just(recipes) : Observable.empty();
        });
    }

    @Override
    public Recipe getOne(long id) {
        return SQLite.select().from(Recipe.class).where(Recipe_Table.id.eq(id)).querySingle();
    }

    public Observable<Recipe> getById(long id) {
        return Observable.fromCallable(() -> getOne(id));
    }

    public Recipe getRecipeForDay(int day) {
        return SQLite.select().from(Recipe.class).where(Recipe_Table.day.eq(day)).querySingle();
    }

    public Observable<Rating> rateRecipe(long id, int rating) {
        // Sends the rating, takes the first returned wrapper, loads the local recipe by its
        // rateable id, copies in the server's new rating and stores it. It then emits the wrapper
        // itself, not the recipe.
        return RestClient.getInstance().rateRecipe(id, new RatingPayload(rating))
                .map(DataResponse::getFirst)
                .flatMap(rateableWrapperModel -> getById(rateableWrapperModel.getRateableId())
                        .map(recipe -> {
                            recipe.setRating(rateableWrapperModel.getRateable().getRating());
                            return recipe;
                        })
                        .map(recipe -> {
                            store(recipe);
                            return recipe;
                        })
                        .map(recipe -> rateableWrapperModel)
                );
    }

    public Observable<List<Recipe>> getFavorites() {
        // The list comes straight from the network and isn't stored locally.
        return RestClient.getInstance().getFavoritesRecipes()
                .map(recipeDataResponse -> recipeDataResponse.getData());
    }
}
