/*
 * Stand-in for the app's REST server (not the real server): the signed-in user's stored entries, oldest first.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class Entries {
    private final Store store;

    Entries(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "users/{id}/entries", call -> {
            long userId = Users.own(call, "id");
            List<JsonObject> entries = store.where("entries", entry -> Json.lng(entry, "user_id", 0) == userId);
            entries.sort(Comparator.comparing(entry -> Json.str(entry, "recorded_on")));
            return Reply.data(entries);
        });
    }
}
