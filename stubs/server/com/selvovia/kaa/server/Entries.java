/*
 * Stand-in for the app's REST server (not the real server): the signed-in user's entries, with the points and the
 * level each day earned worked out from the promotion's thresholds and levels.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class Entries {
    private final Store store;

    Entries(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "users/{id}/entries", this::userEntries);
    }

    private Reply userEntries(Call call) {
        if (call.longParam("id") != call.userId()) {
            throw new HttpError(403, "only your own entries");
        }
        JsonObject promotion = store.get("promotions", Json.lng(call.user(), "promotion_id", 0));
        long userId = call.userId();
        List<JsonObject> entries = store.where("entries", entry -> Json.lng(entry, "user_id", 0) == userId);
        entries.sort(Comparator.comparing(entry -> Json.date(entry, "recorded_on")));
        for (JsonObject entry : entries) {
            view(promotion, entry);
        }
        return Reply.data(entries);
    }

    /** Adds the points of the day and the highest level whose min_points they reach. */
    static JsonObject view(JsonObject promotion, JsonObject entry) {
        int exercise = Points.exercise(promotion, entry);
        int behaviors = 0;
        for (JsonElement element : Json.array(entry, "entry_behaviors")) {
            JsonObject behavior = element.getAsJsonObject();
            behaviors += Points.behavior(promotion, Json.lng(behavior, "behavior_id", 0), Json.lng(behavior, "value", 0));
        }
        JsonElement level = JsonNull.INSTANCE;
        long best = Long.MIN_VALUE;
        for (JsonElement element : Json.array(promotion, "levels")) {
            long min = Json.lng(element.getAsJsonObject(), "min_points", Long.MAX_VALUE);
            if (exercise + behaviors >= min && min >= best) {
                best = min;
                level = element.getAsJsonObject().get("name");
            }
        }
        entry.addProperty("is_recorded", true);
        entry.addProperty("exercise_points", exercise);
        entry.addProperty("behavior_points", behaviors);
        entry.addProperty("total_points", exercise + behaviors);
        entry.add("level_earned", level);
        return entry;
    }
}
