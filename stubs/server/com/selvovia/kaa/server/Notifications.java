/*
 * Stand-in for the app's REST server (not the real server): the signed-in user's stored notifications, newest first.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class Notifications {
    private final Store store;

    Notifications(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "notifications", call -> {
            List<JsonObject> notifications = store.where("notifications", n -> Json.lng(n, "user_id", 0) == call.userId()
                                                                               && !Json.bool(n, "hidden", false));
            notifications.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "created_at"),
                                                    Comparator.nullsFirst(Comparator.<String>naturalOrder())).reversed());
            return Reply.data(notifications);
        });
    }
}
