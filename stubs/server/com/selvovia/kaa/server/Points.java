/*
 * Stand-in for the app's REST server (not the real server): points from the promotion's thresholds, and a user's
 * stats worked out from the stored entries. A threshold {pointable_id, min, value} gives its value once the amount
 * reaches min; of several, the highest reached counts.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Points {
    private Points() {
    }

    /** The points a threshold list gives for an amount; pointableId < 0 takes every threshold. */
    static int threshold(JsonArray thresholds, long pointableId, double amount) {
        int points = 0;
        int reached = Integer.MIN_VALUE;
        for (JsonElement element : thresholds) {
            JsonObject threshold = element.getAsJsonObject();
            int min = (int) Json.lng(threshold, "min", 0);
            if ((pointableId < 0 || Json.lng(threshold, "pointable_id", -1) == pointableId)
                && amount >= min && min >= reached && amount > 0) {
                reached = min;
                points = (int) Json.lng(threshold, "value", 0);
            }
        }
        return points;
    }

    static int exercise(JsonObject promotion, JsonObject entry) {
        int minutes = threshold(Json.array(promotion, "minutes_point_thresholds"), -1, Json.lng(entry, "exercise_minutes", 0));
        int steps = threshold(Json.array(promotion, "steps_point_thresholds"), -1, Json.lng(entry, "exercise_steps", 0));
        return Math.max(minutes, steps);
    }

    static int behavior(JsonObject promotion, long behaviorId, double value) {
        return threshold(Json.array(promotion, "behaviors_point_thresholds"), behaviorId, value);
    }

    /** The points of all the entry's behaviors. */
    static int behaviors(JsonObject promotion, JsonObject entry) {
        int points = 0;
        for (JsonElement element : Json.array(entry, "entry_behaviors")) {
            JsonObject behavior = element.getAsJsonObject();
            points += behavior(promotion, Json.lng(behavior, "behavior_id", 0), Json.lng(behavior, "value", 0));
        }
        return points;
    }

    /** Whether the entry holds any exercise or behavior. */
    static boolean logged(JsonObject entry) {
        boolean logged = Json.lng(entry, "exercise_minutes", 0) > 0 || Json.lng(entry, "exercise_steps", 0) > 0;
        for (JsonElement element : Json.array(entry, "entry_behaviors")) {
            logged |= Json.lng(element.getAsJsonObject(), "value", 0) > 0;
        }
        return logged;
    }

    private static int best(JsonArray thresholds, long pointableId) {
        int best = 0;
        for (JsonElement element : thresholds) {
            JsonObject threshold = element.getAsJsonObject();
            if (pointableId < 0 || Json.lng(threshold, "pointable_id", -1) == pointableId) {
                best = Math.max(best, (int) Json.lng(threshold, "value", 0));
            }
        }
        return best;
    }

    /** The most points one day can bring. */
    static int dailyMaximum(JsonObject promotion) {
        int points = Math.max(best(Json.array(promotion, "minutes_point_thresholds"), -1),
                              best(Json.array(promotion, "steps_point_thresholds"), -1));
        for (JsonElement behavior : Json.array(promotion, "behaviors")) {
            points += best(Json.array(promotion, "behaviors_point_thresholds"), behavior.getAsJsonObject().get("id").getAsLong());
        }
        return points;
    }

    /** The user's extended_stats, from the entries stored for them. */
    static JsonObject stats(Store store, JsonObject promotion, long userId) {
        List<JsonObject> entries = store.where("entries", entry -> Json.lng(entry, "user_id", 0) == userId);
        int minutes = 0;
        int steps = 0;
        int exercisePoints = 0;
        int behaviorPoints = 0;
        Map<String, Integer> days = new TreeMap<>();
        Map<Long, Integer> byBehavior = new LinkedHashMap<>();
        for (JsonElement behavior : Json.array(promotion, "behaviors")) {
            byBehavior.put(behavior.getAsJsonObject().get("id").getAsLong(), 0);
        }
        for (JsonObject entry : entries) {
            minutes += Json.lng(entry, "exercise_minutes", 0);
            steps += Json.lng(entry, "exercise_steps", 0);
            int dayPoints = exercise(promotion, entry);
            exercisePoints += dayPoints;
            for (JsonElement element : Json.array(entry, "entry_behaviors")) {
                JsonObject entryBehavior = element.getAsJsonObject();
                long behaviorId = Json.lng(entryBehavior, "behavior_id", 0);
                int points = behavior(promotion, behaviorId, Json.lng(entryBehavior, "value", 0));
                behaviorPoints += points;
                dayPoints += points;
                byBehavior.merge(behaviorId, points, Integer::sum);
            }
            if (logged(entry)) {
                days.merge(Json.str(entry, "recorded_on"), dayPoints, Integer::sum);
            }
        }
        List<JsonObject> quizzes = store.where("quiz_answers", answer -> Json.lng(answer, "user_id", 0) == userId);

        JsonObject stats = new JsonObject();
        stats.addProperty("user_id", userId);
        stats.addProperty("total_exercise_points", exercisePoints);
        stats.addProperty("total_behavior_points", behaviorPoints);
        stats.addProperty("total_points", exercisePoints + behaviorPoints);
        stats.addProperty("total_exercise_steps", steps);
        stats.addProperty("total_exercise_minutes", minutes);
        stats.addProperty("average_exercise_minutes", days.isEmpty() ? 0f : (float) minutes / days.size());
        stats.addProperty("average_exercise_steps", days.isEmpty() ? 0f : (float) steps / days.size());
        stats.addProperty("total_points_possible", dailyMaximum(promotion) * daysSoFar(promotion));
        stats.addProperty("total_days_logged", days.size());
        stats.addProperty("total_badges", Badges.earnedCount(store, promotion, userId));
        stats.addProperty("total_quizzes_correct", quizzes.stream().filter(q -> Json.bool(q, "correct", false)).count());
        stats.addProperty("total_quizzes_taken", quizzes.size());
        JsonArray behaviors = new JsonArray();
        for (JsonElement element : Json.array(promotion, "behaviors")) {
            JsonObject behavior = new JsonObject();
            behavior.add("name", element.getAsJsonObject().get("name"));
            behavior.addProperty("total_points", byBehavior.get(element.getAsJsonObject().get("id").getAsLong()));
            behaviors.add(behavior);
        }
        stats.add("behaviors", behaviors);
        stats.add("levels", levels(promotion, days.values()));
        return stats;
    }

    /**
     * How many logged days reached each of the promotion's levels, as the app's UserLevel reads it ({code, count}):
     * a day reaches the highest level whose min_points (a member only the server reads) its points meet.
     */
    static JsonArray levels(JsonObject promotion, Iterable<Integer> dayPoints) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement level : Json.array(promotion, "levels")) {
            counts.put(Json.str(level.getAsJsonObject(), "name"), 0);
        }
        for (int points : dayPoints) {
            String reached = level(promotion, points);
            if (reached != null) {
                counts.merge(reached, 1, Integer::sum);
            }
        }
        JsonArray levels = new JsonArray();
        counts.forEach((code, count) -> {
            JsonObject level = new JsonObject();
            level.addProperty("code", code);
            level.addProperty("count", count);
            levels.add(level);
        });
        return levels;
    }

    /** The name of the highest level whose min_points a day's points meet, or null. */
    static String level(JsonObject promotion, int points) {
        String reached = null;
        long best = Long.MIN_VALUE;
        for (JsonElement element : Json.array(promotion, "levels")) {
            JsonObject level = element.getAsJsonObject();
            long min = Json.lng(level, "min_points", Long.MAX_VALUE);
            if (points >= min && min >= best) {
                best = min;
                reached = Json.str(level, "name");
            }
        }
        return reached;
    }

    /** Days of the program up to today (or its end), 0 before it starts. */
    static long daysSoFar(JsonObject promotion) {
        LocalDate start = Json.date(promotion, "starts_on");
        LocalDate end = Json.date(promotion, "ends_on");
        LocalDate today = LocalDate.now();
        LocalDate last = end != null && end.isBefore(today) ? end : today;
        return start == null || last.isBefore(start) ? 0 : ChronoUnit.DAYS.between(start, last) + 1;
    }
}
