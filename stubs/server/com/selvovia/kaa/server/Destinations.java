/*
 * Stand-in for the app's REST server (not the real server): the destinations of the signed-in user's promotion
 * (those on its maps) as that user has reached them. A destination of day N is earned with the user's N-th logged
 * day (a day with exercise or a behavior), on that day's date and entry; its quiz state comes from the user's
 * stored quiz_answers.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

class Destinations {
    private final Store store;

    Destinations(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "users/{id}/destinations", call -> Reply.data(ofUser(call.user(), Users.own(call, "id"))));
    }

    /** The user's entries of days with something logged, oldest first. */
    static List<JsonObject> loggedDays(Store store, long userId) {
        return store.where("entries", entry -> Json.lng(entry, "user_id", 0) == userId && logged(entry)).stream()
                    .sorted(Comparator.comparing(entry -> Json.str(entry, "recorded_on")))
                    .collect(Collectors.toList());
    }

    private static boolean logged(JsonObject entry) {
        boolean logged = Json.lng(entry, "exercise_minutes", 0) > 0 || Json.lng(entry, "exercise_steps", 0) > 0;
        for (JsonElement behavior : Json.array(entry, "entry_behaviors")) {
            logged |= Json.lng(behavior.getAsJsonObject(), "value", 0) > 0;
        }
        return logged;
    }

    List<JsonObject> ofUser(JsonObject user, long userId) {
        JsonObject promotion = store.get("promotions", Json.lng(user, "promotion_id", 0));
        Set<Long> maps = new HashSet<>();
        Json.array(promotion, "maps").forEach(map -> maps.add(map.getAsJsonObject().get("id").getAsLong()));
        List<JsonObject> days = loggedDays(store, userId);
        List<JsonObject> destinations = store.where("destinations", d -> maps.contains(Json.lng(d, "map_id", 0)));
        destinations.sort(Comparator.comparingLong((JsonObject d) -> Json.lng(d, "day", 0))
                                    .thenComparingLong(d -> d.get("id").getAsLong()));
        for (JsonObject destination : destinations) {
            int day = (int) Json.lng(destination, "day", 0);
            boolean earned = day <= days.size();
            destination.addProperty("is_earned", earned);
            if (earned) {
                JsonObject entry = days.get(Math.max(day, 1) - 1);
                destination.add("date", entry.get("recorded_on"));
                destination.add("entry_id", entry.get("id"));
            }
            long destinationId = destination.get("id").getAsLong();
            List<JsonObject> answers = store.where("quiz_answers", answer -> Json.lng(answer, "user_id", 0) == userId
                                                                            && Json.lng(answer, "destination_id", 0) == destinationId);
            if (!answers.isEmpty()) {
                destination.add("user_quiz_answer", answers.get(0).get("answer"));
                destination.add("user_quiz_correct", answers.get(0).get("correct"));
            }
        }
        return destinations;
    }
}
