/*
 * Stand-in for the app's REST server (not the real server): helpers for badges: the signed-in user's entries with
 * their points and level worked out, and the attractions of the promotion's routes. An attraction's date is its day-th day of the
 * program; it is earned when the user logged that day, and carries the user's quiz answer.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Journey {
    /** The user's entries, oldest first, each with its exercise, behavior and total points and the level it reached. */
    static List<JsonObject> entries(Store store, JsonObject promotion, long userId) {
        List<JsonObject> entries = store.where("entries", entry -> Json.lng(entry, "user_id", 0) == userId);
        entries.sort(Comparator.comparing((JsonObject entry) -> Json.date(entry, "recorded_on")));
        for (JsonObject entry : entries) {
            int exercise = Points.exercise(promotion, entry);
            int behaviors = 0;
            for (JsonElement element : Json.array(entry, "entry_behaviors")) {
                JsonObject behavior = element.getAsJsonObject();
                behaviors += Points.behavior(promotion, Json.lng(behavior, "behavior_id", 0), Json.lng(behavior, "value", 0));
            }
            entry.addProperty("exercise_points", exercise);
            entry.addProperty("behavior_points", behaviors);
            entry.addProperty("total_points", exercise + behaviors);
            entry.addProperty("is_recorded", true);
            entry.add("level_earned", level(promotion, exercise + behaviors));
        }
        return entries;
    }

    /** The name of the highest level whose min_points the points reach, or null. */
    static JsonElement level(JsonObject promotion, int points) {
        JsonElement reached = JsonNull.INSTANCE;
        long best = Long.MIN_VALUE;
        for (JsonElement element : Json.array(promotion, "levels")) {
            JsonObject level = element.getAsJsonObject();
            long min = Json.lng(level, "min_points", Long.MAX_VALUE);
            if (points >= min && min >= best) {
                best = min;
                reached = level.get("name");
            }
        }
        return reached;
    }

    static boolean logged(JsonObject entry) {
        boolean logged = Json.lng(entry, "exercise_minutes", 0) > 0 || Json.lng(entry, "exercise_steps", 0) > 0;
        for (JsonElement element : Json.array(entry, "entry_behaviors")) {
            logged |= Json.lng(element.getAsJsonObject(), "value", 0) > 0;
        }
        return logged;
    }

    /** The attractions of the promotion's routes, in route and sequence order, as the user has reached them. */
    static List<JsonObject> destinations(Store store, JsonObject promotion, long userId) {
        Set<Long> routeIds = new HashSet<>();
        if (Json.has(promotion, "route")) {
            JsonObject route = promotion.getAsJsonObject("route");
            routeIds.add(Json.lng(route, "id", 0));
            for (JsonElement element : Json.array(route, "routes")) {
                routeIds.add(Json.lng(element.getAsJsonObject(), "id", 0));
            }
        }
        LocalDate start = Json.date(promotion, "starts_on");
        List<JsonObject> entries = store.where("entries", entry -> Json.lng(entry, "user_id", 0) == userId && logged(entry));
        List<JsonObject> answers = store.where("quiz_answers", answer -> Json.lng(answer, "user_id", 0) == userId);
        List<JsonObject> destinations = store.where("destinations", d -> routeIds.contains(Json.lng(d, "route_id", 0)));
        destinations.sort(Comparator.comparingLong((JsonObject d) -> Json.lng(d, "route_id", 0))
                                    .thenComparingLong(d -> Json.lng(d, "sequence", 0)));
        for (JsonObject destination : destinations) {
            LocalDate date = start.plusDays(Json.lng(destination, "day", 1) - 1);
            destination.addProperty("date", date.toString());
            destination.addProperty("is_earned", false);
            destination.addProperty("entry_id", 0);
            for (JsonObject entry : entries) {
                if (date.equals(Json.date(entry, "recorded_on"))) {
                    destination.addProperty("is_earned", true);
                    destination.add("entry_id", entry.get("id"));
                }
            }
            destination.add("user_quiz_answer", JsonNull.INSTANCE);
            destination.add("user_quiz_correct", JsonNull.INSTANCE);
            for (JsonObject answer : answers) {
                if (Json.lng(answer, "destination_id", 0) == destination.get("id").getAsLong()) {
                    destination.add("user_quiz_answer", answer.get("answer"));
                    destination.add("user_quiz_correct", answer.get("correct"));
                }
            }
        }
        return destinations;
    }

    /** The dates of the user's earned attractions, in order. */
    static List<LocalDate> earnedDates(Store store, JsonObject promotion, long userId) {
        List<LocalDate> dates = new ArrayList<>();
        for (JsonObject destination : destinations(store, promotion, userId)) {
            if (Json.bool(destination, "is_earned", false)) {
                dates.add(Json.date(destination, "date"));
            }
        }
        dates.sort(Comparator.naturalOrder());
        return dates;
    }
}
