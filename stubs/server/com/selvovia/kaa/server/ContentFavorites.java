/*
 * Stand-in for the app's REST server (not the real server): the custom content a user keeps as favorites (step
 * conversions), stored per user.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.stream.Collectors;

class ContentFavorites {
    private final Store store;

    ContentFavorites(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "users/{id}/custom_content/favorites", this::favorites);
        router.authorized("POST", "custom_content/{id}/favorite", this::favorite);
        router.authorized("DELETE", "custom_content/{id}/favorite", this::unfavorite);
    }

    private List<JsonObject> of(long userId, long contentId) {
        return store.where("content_favorites", f -> Json.lng(f, "user_id", 0) == userId
                                                     && (contentId == 0 || Json.lng(f, "custom_content_id", 0) == contentId));
    }

    private Reply favorites(Call call) {
        if (call.longParam("id") != call.userId()) {
            throw new HttpError(403, "only the signed-in user's favorites can be read");
        }
        return Reply.data(of(call.userId(), 0).stream().map(f -> f.get("custom_content_id")).collect(Collectors.toList()));
    }

    private Reply favorite(Call call) {
        long contentId = call.longParam("id");
        store.get("custom_content", contentId);
        if (of(call.userId(), contentId).isEmpty()) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("user_id", call.userId());
            favorite.add("custom_content_id", new JsonPrimitive(contentId));
            store.insert("content_favorites", favorite);
        }
        return Reply.noContent();
    }

    private Reply unfavorite(Call call) {
        List<JsonObject> favorites = of(call.userId(), call.longParam("id"));
        if (favorites.isEmpty()) {
            throw HttpError.notFound("favorite");
        }
        store.delete("content_favorites", favorites.get(0).get("id").getAsLong());
        return Reply.noContent();
    }
}
