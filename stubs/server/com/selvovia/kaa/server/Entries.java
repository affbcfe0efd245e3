/*
 * Stand-in for the app's REST server (not the real server): the signed-in user's daily entries and the tracker sync.
 * An entry is stored as sent (minutes summed from its activities, an activity without exercise_activity_id dropped);
 * its points, level and goals are worked out from the promotion whenever it is served. A day can be logged from the
 * backlog date (today minus the promotion's backlog_days, not before it starts) up to today, until logging_ends_on.
 * A sync reads the steps the user's tracker holds for the entry's day ("tracker_steps": user_id, source, recorded_on,
 * steps); with none, the answer is an empty (null) entry.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

class Entries {
    private final Store store;

    Entries(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "users/{id}/entries", this::list);
        router.authorized("POST", "entries", this::create);
        router.authorized("PUT", "entries/{id}", this::update);
        router.authorized("POST", "fitbit/sync", call -> sync(call, "FITBIT"));
        router.authorized("POST", "validic/sync", call -> sync(call, "VALIDIC"));
    }

    private JsonObject promotion(Call call) {
        return store.get("promotions", Json.lng(call.user(), "promotion_id", 0));
    }

    /** The first day the promotion still lets a user log. */
    static LocalDate backlogDate(JsonObject promotion) {
        LocalDate start = Json.date(promotion, "starts_on");
        LocalDate date = LocalDate.now().minusDays(Json.lng(promotion, "backlog_days", 0));
        return start != null && start.isAfter(date) ? start : date;
    }

    static boolean canLog(JsonObject promotion, LocalDate date) {
        LocalDate loggingEnds = Json.date(promotion, "logging_ends_on");
        return !date.isBefore(backlogDate(promotion)) && !date.isAfter(LocalDate.now())
               && (loggingEnds == null || !LocalDate.now().isAfter(loggingEnds));
    }

    static List<JsonObject> ofUser(Store store, long userId) {
        List<JsonObject> entries = store.where("entries", entry -> Json.lng(entry, "user_id", 0) == userId);
        entries.sort(Comparator.comparing(entry -> Json.date(entry, "recorded_on")));
        return entries;
    }

    /** The entry as the app's Entry reads it, with its points and level. */
    static JsonObject view(JsonObject promotion, JsonObject user, JsonObject entry) {
        JsonObject view = entry.deepCopy();
        for (String list : new String[] {"entry_exercise_activities", "entry_behaviors"}) {
            view.add(list, Json.array(entry, list));
        }
        int exercise = Points.exercise(promotion, entry);
        int behaviors = Points.behaviors(promotion, entry);
        view.addProperty("is_recorded", true);
        view.addProperty("exercise_points", exercise);
        view.addProperty("behavior_points", behaviors);
        view.addProperty("total_points", exercise + behaviors);
        view.addProperty("level_earned", Points.level(promotion, exercise + behaviors));
        JsonObject profile = user.has("profile") ? user.getAsJsonObject("profile") : new JsonObject();
        view.addProperty("goal_minutes", Json.lng(profile, "goal_minutes", 0));
        view.addProperty("goal_steps", Json.lng(profile, "goal_steps", 0));
        return view;
    }

    private Reply list(Call call) {
        if (call.longParam("id") != call.userId()) {
            throw new HttpError(403, "not your entries");
        }
        JsonObject promotion = promotion(call);
        JsonArray entries = new JsonArray();
        ofUser(store, call.userId()).forEach(entry -> entries.add(view(promotion, call.user(), entry)));
        return Reply.data(entries);
    }

    private Reply create(Call call) {
        JsonObject body = call.jsonObject();
        LocalDate date = Json.date(body, "recorded_on");
        if (date == null) {
            throw new HttpError(422, "recorded_on is required");
        }
        JsonObject promotion = promotion(call);
        if (!canLog(promotion, date)) {
            throw new HttpError(422, date + " can no longer be logged");
        }
        if (ofUser(store, call.userId()).stream().anyMatch(entry -> date.equals(Json.date(entry, "recorded_on")))) {
            throw new HttpError(422, "an entry for " + date + " exists");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", call.userId());
        entry.addProperty("recorded_on", date.toString());
        JsonObject stored = store.insert("entries", entry);
        stored = store.update("entries", stored.get("id").getAsLong(), fields(stored.get("id").getAsLong(), body));
        return Reply.data(201, List.of(view(promotion, call.user(), stored)));
    }

    private JsonObject own(Call call, long entryId) {
        JsonObject entry = store.get("entries", entryId);
        if (Json.lng(entry, "user_id", 0) != call.userId()) {
            throw new HttpError(403, "not your entry");
        }
        return entry;
    }

    private Reply update(Call call) {
        long id = call.longParam("id");
        JsonObject entry = own(call, id);
        JsonObject promotion = promotion(call);
        if (!canLog(promotion, Json.date(entry, "recorded_on"))) {
            throw new HttpError(422, Json.str(entry, "recorded_on") + " can no longer be logged");
        }
        return Reply.one(view(promotion, call.user(), store.update("entries", id, fields(id, call.jsonObject()))));
    }

    /** The members of a sent entry that are stored; new activities and behaviors get the next free ids. */
    private JsonObject fields(long entryId, JsonObject body) {
        JsonObject fields = new JsonObject();
        fields.addProperty("manually_recorded", Json.bool(body, "manually_recorded", false));
        fields.addProperty("exercise_steps", Math.max(0, Json.lng(body, "exercise_steps", 0)));
        fields.addProperty("notes", Json.str(body, "notes"));
        long minutes = 0;
        JsonArray activities = new JsonArray();
        for (JsonElement element : Json.array(body, "entry_exercise_activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (Json.has(activity, "exercise_activity_id")) {
                minutes += Math.max(0, Json.lng(activity, "value", 0));
                activities.add(activity.deepCopy());
            }
        }
        fields.addProperty("exercise_minutes", minutes);
        fields.add("entry_exercise_activities", withIds(entryId, activities, "entry_exercise_activities"));
        fields.add("entry_behaviors", withIds(entryId, Json.array(body, "entry_behaviors").deepCopy(), "entry_behaviors"));
        return fields;
    }

    private JsonArray withIds(long entryId, JsonArray items, String kind) {
        long next = 1;
        for (JsonObject entry : store.all("entries")) {
            for (JsonElement existing : Json.array(entry, kind)) {
                next = Math.max(next, Json.lng(existing.getAsJsonObject(), "id", 0) + 1);
            }
        }
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            item.addProperty("entry_id", entryId);
            if (!Json.has(item, "id")) {
                item.addProperty("id", next++);
            }
        }
        return items;
    }

    private Reply sync(Call call, String source) {
        JsonObject entry = own(call, Json.lng(call.jsonObject(), "entry_id", 0));
        String day = Json.date(entry, "recorded_on").toString();
        List<JsonObject> tracked = store.where("tracker_steps", steps -> Json.lng(steps, "user_id", 0) == call.userId()
                && source.equals(Json.str(steps, "source")) && day.equals(Json.str(steps, "recorded_on")));
        if (tracked.isEmpty()) {
            return Reply.ok(JsonNull.INSTANCE);
        }
        JsonObject changes = new JsonObject();
        changes.add("exercise_steps", tracked.get(0).get("steps"));
        changes.addProperty("manually_recorded", false);
        JsonObject synced = store.update("entries", entry.get("id").getAsLong(), changes);
        return Reply.ok(view(promotion(call), call.user(), synced));
    }
}
