/*
 * Stand-in for the app's REST server (not the real server): tips and recipes of the signed-in user's promotion
 * (items without a promotion_id belong to every promotion). A tip's date is its day-th weekday of the program; a
 * recipe's rating is the average of the ratings stored for it.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

class Resources {
    private final Store store;

    Resources(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "tips", this::tips);
        router.authorized("GET", "recipes", this::recipes);
    }

    private List<JsonObject> ofPromotion(String collection, Call call) {
        long promotionId = Json.lng(call.user(), "promotion_id", 0);
        List<JsonObject> items = store.where(collection, item -> Json.lng(item, "promotion_id", promotionId) == promotionId);
        items.sort(Comparator.comparingLong((JsonObject item) -> Json.lng(item, "day", 0))
                             .thenComparingLong(item -> item.get("id").getAsLong()));
        return items;
    }

    /** The day-th weekday (0 = the first) on or after the start. */
    static LocalDate weekday(LocalDate start, long day) {
        LocalDate date = start;
        long count = -1;
        while (true) {
            if (date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY && ++count == day) {
                return date;
            }
            date = date.plusDays(1);
        }
    }

    private Reply tips(Call call) {
        LocalDate start = Json.date(store.get("promotions", Json.lng(call.user(), "promotion_id", 0)), "starts_on");
        List<JsonObject> tips = ofPromotion("tips", call);
        for (JsonObject tip : tips) {
            tip.addProperty("date", weekday(start, Json.lng(tip, "day", 0)).toString());
        }
        return Reply.data(tips);
    }

    private Reply recipes(Call call) {
        List<JsonObject> recipes = ofPromotion("recipes", call);
        for (JsonObject recipe : recipes) {
            long recipeId = recipe.get("id").getAsLong();
            List<JsonObject> ratings = store.where("ratings", rating -> "recipes".equals(Json.str(rating, "rateable_type"))
                                                                        && Json.lng(rating, "rateable_id", 0) == recipeId);
            double average = ratings.stream().mapToLong(rating -> Json.lng(rating, "score", 0)).average().orElse(0);
            recipe.addProperty("rating", Math.round(average * 10) / 10.0);
        }
        return Reply.data(recipes);
    }
}
