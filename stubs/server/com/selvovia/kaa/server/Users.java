/*
 * Stand-in for the app's REST server (not the real server): the signed-in user as the app's AuthenticatedUser
 * reads it, with the stats, points, unread count, team, location and evaluations worked out from the store; and
 * the fields the app changes on it.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

class Users {
    private final Store store;

    Users(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "users/current", call -> Reply.one(current(call.user())));
        router.authorized("PUT", "users/{id}", this::update);
        router.authorized("PUT", "users/{userId}/profiles/{profileId}", this::updateProfileImage);
    }

    /** The path's user, who must be the signed-in one (403 otherwise). */
    static long own(Call call, String param) {
        long userId = call.longParam(param);
        if (userId != call.userId()) {
            throw new HttpError(403, "not your account");
        }
        return userId;
    }

    /** Sets the profile's image to a file the user uploaded (422 for any other url). */
    private Reply updateProfileImage(Call call) {
        long userId = own(call, "userId");
        JsonObject profile = store.get("users", userId).getAsJsonObject("profile");
        if (Json.lng(profile, "id", -1) != call.longParam("profileId")) {
            throw HttpError.notFound("profile " + call.param("profileId"));
        }
        String url = Json.str(call.jsonObject(), "image");
        if (url == null || store.where("files", file -> url.equals(Json.str(file, "url"))
                                                         && Json.lng(file, "user_id", 0) == userId).isEmpty()) {
            throw new HttpError(422, "The image is not an upload of this user.");
        }
        JsonObject image = new JsonObject();
        image.addProperty("url", url);
        profile.add("image", image);
        JsonObject changes = new JsonObject();
        changes.add("profile", profile);
        store.update("users", userId, changes);
        return Reply.one(profile);
    }

    static String channel(long userId) {
        return "user-" + userId;
    }

    /** The stored user without the members only the server reads. */
    static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        for (String member : Accounts.PRIVATE_MEMBERS) {
            view.remove(member);
        }
        return view;
    }

    JsonObject current(JsonObject user) {
        long userId = user.get("id").getAsLong();
        JsonObject promotion = store.get("promotions", Json.lng(user, "promotion_id", 0));
        JsonObject view = publicView(user);

        JsonObject stats = Points.stats(store, promotion, userId);
        view.add("levels", stats.remove("levels"));
        view.add("extended_stats", stats);
        view.add("total_points", stats.get("total_points"));
        view.addProperty("websocket_channel", channel(userId));
        if (view.has("profile")) {
            view.getAsJsonObject("profile").addProperty("backlog_date", Entries.backlogDate(promotion).toString());
        }
        view.add("location", location(promotion, Json.lng(user, "location_id", -1)));

        JsonObject summary = new JsonObject();
        summary.addProperty("unread_messages", unreadMessages(userId));
        view.add("conversation_summary", summary);

        List<JsonObject> validic = store.where("validic_users", v -> Json.lng(v, "user_id", 0) == userId);
        view.add("validic_user", validic.isEmpty() ? JsonNull.INSTANCE : validic.get(0));

        List<JsonObject> teams = store.where("teams", team -> memberOf(team, userId));
        view.add("team_id", teams.isEmpty() ? JsonNull.INSTANCE : teams.get(0).get("id"));
        view.add("team_name", teams.isEmpty() ? JsonNull.INSTANCE : teams.get(0).get("name"));

        LocalDate endsOn = Json.date(promotion, "ends_on");
        view.addProperty("show_eop", endsOn != null && LocalDate.now().isAfter(endsOn));

        JsonArray completed = new JsonArray();
        for (JsonObject evaluation : store.where("evaluations", e -> Json.lng(e, "user_id", 0) == userId)) {
            if (!completed.contains(evaluation.get("evaluation_definition_id"))) {
                completed.add(evaluation.get("evaluation_definition_id"));
            }
        }
        JsonArray active = new JsonArray();
        for (JsonObject definition : store.where("evaluation_definitions", d ->
                Json.lng(d, "promotion_id", 0) == promotion.get("id").getAsLong() && Json.bool(d, "is_active", true))) {
            if (!completed.contains(definition.get("id"))) {
                active.add(definition.get("id"));
            }
        }
        view.add("completed_evaluation_definition_ids", completed);
        view.add("active_evaluation_definition_ids", active);
        return view;
    }

    /** Sets the sent members on the user, those of its objects (profile, flags, subscription) member by member. */
    private Reply update(Call call) {
        own(call, "id");
        JsonObject changes = call.jsonObject();
        for (String key : changes.keySet()) {
            if (changes.get(key).isJsonObject() && Json.has(call.user(), key) && call.user().get(key).isJsonObject()) {
                JsonObject merged = call.user().getAsJsonObject(key).deepCopy();
                changes.getAsJsonObject(key).entrySet().forEach(member -> merged.add(member.getKey(), member.getValue()));
                changes.add(key, merged);
            }
        }
        return Reply.one(current(store.update("users", call.userId(), changes)));
    }

    static boolean memberOf(JsonObject team, long userId) {
        for (JsonElement member : Json.array(team, "member_ids")) {
            if (member.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The promotion location with this id, as the app's UserLocation reads it, or null. */
    static JsonElement location(JsonObject promotion, long locationId) {
        for (JsonElement element : Json.array(promotion, "locations")) {
            JsonObject location = element.getAsJsonObject();
            if (location.get("id").getAsLong() == locationId) {
                JsonObject view = new JsonObject();
                view.add("id", location.get("id"));
                view.add("name", location.get("name"));
                view.add("parent_location_id", location.has("parent_location_id")
                        ? location.get("parent_location_id") : JsonNull.INSTANCE);
                return view;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** Messages by others in the user's conversations after the last one the user has seen. */
    int unreadMessages(long userId) {
        int unread = 0;
        for (JsonObject conversation : store.all("conversations")) {
            long seen = -1;
            for (JsonElement element : Json.array(conversation, "members")) {
                JsonObject member = element.getAsJsonObject();
                if (Json.lng(member, "user_id", 0) == userId) {
                    seen = Json.lng(member, "last_seen_message_id", 0);
                }
            }
            if (seen < 0) {
                continue;
            }
            long conversationId = conversation.get("id").getAsLong();
            final long lastSeen = seen;
            unread += store.where("messages", message -> Json.lng(message, "conversation_id", 0) == conversationId
                    && Json.lng(message, "user_id", 0) != userId
                    && message.get("id").getAsLong() > lastSeen).size();
        }
        return unread;
    }
}
