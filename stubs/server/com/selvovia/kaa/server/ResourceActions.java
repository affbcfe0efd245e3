/*
 * Stand-in for the app's REST server (not the real server): what a user does with a recipe, tip or other likeable,
 * rateable item ({type} is its path name, e.g. "recipes"): ratings (one score of 1 to 5 per user; answered with the
 * average over the stored ratings) and resource e-mails (stored as the e-mail that would be sent). Its likes, comments
 * and shares are Wall's; likes(...) reads Wall's stored likes for the favorites lists.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class ResourceActions {
    /** The collection of each model name a share or e-mail names (an article is custom content). */
    private static final Map<String, String> RESOURCE_TYPES = Map.of("Recipe", "recipes", "Tip", "tips",
                                                                      "CustomContent", "custom_content",
                                                                      "Article", "custom_content");
    private static final Pattern ADDRESS = Pattern.compile("[^@\\s,;]+@[^@\\s,;]+\\.[^@\\s,;]+");

    private final Store store;

    ResourceActions(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "{type}/{id}/rating", call -> Reply.one(rating(call, call.param("type"))));
        router.authorized("POST", "recipes/{id}/rating", this::rate);
        router.authorized("DELETE", "{type}/{id}/rating", this::deleteRating);
        router.authorized("POST", "resource_emails", this::email);
    }

    static List<JsonObject> likes(Store store, String type, long userId) {
        return store.where("likes", like -> type.equals(Json.str(like, "likeable_type"))
                                            && Json.lng(like, "user_id", 0) == userId);
    }

    private static List<JsonObject> ratings(Store store, String type, long id) {
        return store.where("ratings", rating -> type.equals(Json.str(rating, "rateable_type"))
                                                && Json.lng(rating, "rateable_id", 0) == id);
    }

    /** The average score of an item, to one decimal (0 when unrated). */
    static double average(Store store, String type, long id) {
        double average = ratings(store, type, id).stream().mapToLong(rating -> Json.lng(rating, "score", 0))
                                                 .average().orElse(0);
        return Math.round(average * 10) / 10.0;
    }

    /** The user's rating of the item (score 0 when none is stored) with the item's average. */
    private JsonObject rating(Call call, String type) {
        long id = store.get(type, call.longParam("id")).get("id").getAsLong();
        JsonObject rating = ratings(store, type, id).stream()
            .filter(stored -> Json.lng(stored, "user_id", 0) == call.userId()).findFirst().orElse(null);
        if (rating == null) {
            rating = new JsonObject();
            rating.add("id", JsonNull.INSTANCE);
            rating.addProperty("user_id", call.userId());
            rating.addProperty("rateable_type", type);
            rating.addProperty("rateable_id", id);
            rating.addProperty("score", 0);
        }
        JsonObject rateable = new JsonObject();
        rateable.addProperty("rating", average(store, type, id));
        rating.add("rateable", rateable);
        return rating;
    }

    private Reply rate(Call call) {
        long score = Json.lng(call.jsonObject(), "score", 0);
        if (score < 1 || score > 5) {
            throw new HttpError(422, "score must be from 1 to 5");
        }
        JsonObject rating = rating(call, "recipes");
        JsonObject changes = new JsonObject();
        changes.addProperty("score", score);
        if (rating.get("id").isJsonNull()) {
            rating.remove("rateable");
            rating.remove("id");
            rating.addProperty("score", score);
            store.insert("ratings", rating);
        } else {
            store.update("ratings", rating.get("id").getAsLong(), changes);
        }
        return Reply.one(rating(call, "recipes"));
    }

    private Reply deleteRating(Call call) {
        JsonObject rating = rating(call, call.param("type"));
        if (rating.get("id").isJsonNull()) {
            throw HttpError.notFound("rating");
        }
        store.delete("ratings", rating.get("id").getAsLong());
        return Reply.one(rating(call, call.param("type")));
    }

    private Reply email(Call call) {
        JsonObject body = call.jsonObject();
        String addresses = Json.str(body, "email");
        String message = Json.str(body, "message");
        String collection = RESOURCE_TYPES.get(String.valueOf(Json.str(body, "resource_type")));
        if (addresses == null || addresses.trim().isEmpty() || message == null || message.trim().isEmpty()) {
            throw new HttpError(422, "email and message are required");
        }
        JsonArray to = new JsonArray();
        for (String address : addresses.trim().split("[\\s,;]+")) {
            if (!ADDRESS.matcher(address).matches()) {
                throw new HttpError(422, address + " is not an e-mail address");
            }
            to.add(address);
        }
        if (collection == null) {
            throw new HttpError(422, "unknown resource_type");
        }
        JsonObject resource = store.get(collection, Json.lng(body, "resource_id", 0));
        JsonObject email = new JsonObject();
        email.addProperty("user_id", call.userId());
        email.addProperty("from", Json.str(call.user(), "email"));
        email.add("to", to);
        email.addProperty("message", message);
        email.addProperty("resource_type", Json.str(body, "resource_type"));
        email.add("resource_id", resource.get("id"));
        email.add("subject", resource.get("title"));
        store.insert("resource_emails", email);
        return new Reply(201, null);
    }
}
