/*
 * Stand-in for the app's REST server (not the real server): the promotion's badges, each with the date the
 * signed-in user earned it (null if not yet). A badge's category says what its goal counts: "activity" logged
 * days, "points" points, "attractions" attractions reached, "quiz" quizzes answered correctly.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Badges {
    private final Store store;
    private final Promotions promotions;

    Badges(Store store) {
        this.store = store;
        this.promotions = new Promotions(store);
    }

    void register(Router router) {
        router.authorized("GET", "promotions/{id}/badges",
                          call -> Reply.data(badges(store, promotions.fromPath(call), call.userId())));
    }

    static List<JsonObject> badges(Store store, JsonObject promotion, long userId) {
        long promotionId = promotion.get("id").getAsLong();
        List<JsonObject> badges = store.where("badges", badge -> Json.lng(badge, "promotion_id", 0) == promotionId);
        badges.sort(Comparator.comparingLong(badge -> Json.lng(badge, "sequence", 0)));
        for (JsonObject badge : badges) {
            badge.add("earned_on", earnedOn(store, promotion, userId, badge));
        }
        return badges;
    }

    static int earnedCount(Store store, JsonObject promotion, long userId) {
        return (int) badges(store, promotion, userId).stream().filter(badge -> Json.has(badge, "earned_on")).count();
    }

    /** The day the running count of the badge's category reached its goal, or null. */
    private static JsonElement earnedOn(Store store, JsonObject promotion, long userId, JsonObject badge) {
        long goal = Math.max(1, Json.lng(badge, "goal", 1));
        List<LocalDate> steps = new ArrayList<>();
        String category = String.valueOf(Json.str(badge, "category"));
        if (category.equals("activity") || category.equals("points")) {
            for (JsonObject entry : Entries.ofUser(store, userId)) {
                long count = category.equals("points")
                        ? Points.exercise(promotion, entry) + Points.behaviors(promotion, entry)
                        : Points.logged(entry) ? 1 : 0;
                for (long i = 0; i < count; i++) {
                    steps.add(Json.date(entry, "recorded_on"));
                }
            }
        } else if (category.equals("attractions")) {
            for (JsonObject destination : new Destinations(store).ofUser(promotion, userId)) {
                if (Json.bool(destination, "is_earned", false)) {
                    steps.add(Json.date(destination, "date"));
                }
            }
            steps.sort(Comparator.naturalOrder());
        } else if (category.equals("quiz")) {
            for (JsonObject answer : store.where("quiz_answers", a -> Json.lng(a, "user_id", 0) == userId
                                                                      && Json.bool(a, "correct", false))) {
                steps.add(Json.has(answer, "created_at") ? Json.date(answer, "created_at") : LocalDate.now());
            }
            steps.sort(Comparator.naturalOrder());
        }
        return steps.size() >= goal ? new JsonPrimitive(steps.get((int) goal - 1).toString()) : JsonNull.INSTANCE;
    }
}
