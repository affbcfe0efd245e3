/*
 * Stand-in for the app's REST server (not the real server): tips and recipes of the signed-in user's promotion
 * (items without a promotion_id belong to every promotion). A tip's date is its day-th weekday of the program; a
 * recipe's rating is the average of the ratings stored for it. A recipe's day (the weekday of the year it is featured
 * on, 1 = the first) may be given in the data file as a date. Favorites are the items the user has a stored like of.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

class Resources {
    private final Store store;

    Resources(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "tips", call -> Reply.data(tips(call)));
        router.authorized("GET", "recipes", call -> Reply.data(recipes(call)));
        router.authorized("GET", "tips/favorites", call -> Reply.data(favorites("tips", tips(call), call)));
        router.authorized("GET", "recipes/favorites", call -> Reply.data(favorites("recipes", recipes(call), call)));
    }

    private List<JsonObject> ofPromotion(String collection, Call call) {
        long promotionId = Json.lng(call.user(), "promotion_id", 0);
        List<JsonObject> items = store.where(collection, item -> Json.lng(item, "promotion_id", promotionId) == promotionId);
        for (JsonObject item : items) {
            String day = Json.str(item, "day");
            if (day != null && day.contains("-")) {
                item.addProperty("day", weekdayInYear(Json.date(item, "day")));
            }
        }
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

    private List<JsonObject> favorites(String type, List<JsonObject> items, Call call) {
        Set<Long> liked = ResourceActions.likes(store, type, call.userId()).stream()
            .map(like -> Json.lng(like, "likeable_id", 0)).collect(Collectors.toSet());
        items.removeIf(item -> !liked.contains(item.get("id").getAsLong()));
        return items;
    }

    /** Weekdays from the first of its year up to the date, both included. */
    static long weekdayInYear(LocalDate date) {
        long weekdays = 0;
        for (LocalDate day = date.withDayOfYear(1); !day.isAfter(date); day = day.plusDays(1)) {
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                weekdays++;
            }
        }
        return weekdays;
    }

    private List<JsonObject> tips(Call call) {
        LocalDate start = Json.date(store.get("promotions", Json.lng(call.user(), "promotion_id", 0)), "starts_on");
        List<JsonObject> tips = ofPromotion("tips", call);
        for (JsonObject tip : tips) {
            tip.addProperty("date", weekday(start, Json.lng(tip, "day", 0)).toString());
        }
        return tips;
    }

    private List<JsonObject> recipes(Call call) {
        List<JsonObject> recipes = ofPromotion("recipes", call);
        for (JsonObject recipe : recipes) {
            recipe.addProperty("rating", ResourceActions.average(store, "recipes", recipe.get("id").getAsLong()));
        }
        return recipes;
    }
}
