/*
 * Stand-in for the app's REST server (not the real server): the signed-in user's friendships. A stored friendship
 * holds the sender_id, the friendee_id (or only a friend_email for an invite by e-mail) and a status ("P" pending,
 * "A" accepted, "D" declined); the app reads it from the caller's side, with the other user as the friendee.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

class Friendships {
    private final Store store;

    Friendships(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "friendships", this::friendships);
    }

    /** The friendships the user sent or received. */
    static List<JsonObject> of(Store store, long userId) {
        return store.where("friendships", friendship -> Json.lng(friendship, "sender_id", 0) == userId
                || Json.lng(friendship, "friendee_id", 0) == userId);
    }

    static long otherUser(JsonObject friendship, long userId) {
        long sender = Json.lng(friendship, "sender_id", 0);
        return sender == userId ? Json.lng(friendship, "friendee_id", 0) : sender;
    }

    private JsonObject view(JsonObject friendship, long userId) {
        JsonObject view = friendship.deepCopy();
        long other = otherUser(friendship, userId);
        JsonObject user = store.find("users", other);
        view.addProperty("freinder_id", userId);
        view.addProperty("friendee_id", other);
        view.add("friendee", user == null ? JsonNull.INSTANCE : Users.publicView(user));
        return view;
    }

    private Reply friendships(Call call) {
        String status = call.query("status");
        return Reply.data(of(store, call.userId()).stream()
                .filter(friendship -> status == null || "all".equals(status) || status.equals(Json.str(friendship, "status")))
                .map(friendship -> view(friendship, call.userId()))
                .collect(Collectors.toList()));
    }
}
