/*
 * Stand-in for the app's REST server (not the real server): the signed-in user's notifications (hidden ones left
 * out), newest first, and marking them seen, all ("ids": "all") or by a list of ids.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Notifications {
    private final Store store;

    Notifications(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "notifications", call -> Reply.data(mine(call)));
        router.authorized("POST", "notifications/seen", this::seen);
    }

    private List<JsonObject> mine(Call call) {
        List<JsonObject> notifications = store.where("notifications", n -> Json.lng(n, "user_id", 0) == call.userId()
                                                                         && !Json.bool(n, "hidden", false));
        notifications.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "created_at")).reversed());
        return notifications;
    }

    private Reply seen(Call call) {
        JsonElement ids = call.jsonObject().get("ids");
        Set<Long> chosen = new HashSet<>();
        boolean all = ids != null && ids.isJsonPrimitive() && "all".equals(ids.getAsString());
        if (!all) {
            if (ids == null || !ids.isJsonArray()) {
                throw new HttpError(422, "ids must be \"all\" or a list of ids");
            }
            ids.getAsJsonArray().forEach(id -> chosen.add(id.getAsLong()));
        }
        JsonObject change = new JsonObject();
        change.addProperty("seen", true);
        for (JsonObject notification : mine(call)) {
            if (all || chosen.contains(notification.get("id").getAsLong())) {
                store.update("notifications", notification.get("id").getAsLong(), change);
            }
        }
        return Reply.noContent();
    }
}
