/*
 * Stand-in for the app's REST server (not the real server): what a user does with a recipe, tip or other likeable,
 * rateable or wallable item ({type} is its path name, e.g. "recipes"): likes (GET answers 204 when the user likes it,
 * 404 when not), ratings (one score of 1 to 5 per user; answered with the average over the stored ratings), posts on
 * its wall (comments, or shares to a promotion's wall), and resource e-mails (stored as the e-mail that would be
 * sent).
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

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
        router.authorized("GET", "{type}/{id}/like", call -> {
            if (like(call) == null) {
                throw HttpError.notFound("like");
            }
            return Reply.noContent();
        });
        router.authorized("POST", "{type}/{id}/like", this::createLike);
        router.authorized("DELETE", "{type}/{id}/like", this::deleteLike);
        router.authorized("GET", "{type}/{id}/rating", call -> Reply.one(rating(call, call.param("type"))));
        router.authorized("POST", "recipes/{id}/rating", this::rate);
        router.authorized("DELETE", "{type}/{id}/rating", this::deleteRating);
        router.authorized("GET", "{type}/{id}/posts", this::posts);
        router.authorized("POST", "{type}/{id}/posts", this::createPost);
        router.authorized("POST", "resource_emails", this::email);
    }

    /** The stored item the path names (404 when there is none). */
    private JsonObject item(Call call) {
        return store.get(call.param("type"), call.longParam("id"));
    }

    static List<JsonObject> likes(Store store, String type, long userId) {
        return store.where("likes", like -> type.equals(Json.str(like, "likeable_type"))
                                            && Json.lng(like, "user_id", 0) == userId);
    }

    private JsonObject like(Call call) {
        long id = item(call).get("id").getAsLong();
        return likes(store, call.param("type"), call.userId()).stream()
            .filter(like -> Json.lng(like, "likeable_id", 0) == id).findFirst().orElse(null);
    }

    private Reply createLike(Call call) {
        JsonObject like = like(call);
        if (like == null) {
            like = new JsonObject();
            like.addProperty("likeable_type", call.param("type"));
            like.addProperty("likeable_id", call.longParam("id"));
            like.addProperty("user_id", call.userId());
            like = store.insert("likes", like);
        }
        return new Reply(201, Reply.one(like).body);
    }

    private Reply deleteLike(Call call) {
        JsonObject like = like(call);
        if (like == null) {
            throw HttpError.notFound("like");
        }
        return Reply.one(store.delete("likes", like.get("id").getAsLong()));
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

    /** A post as the app reads it: with its author, likes and replies. */
    private JsonObject view(JsonObject post) {
        long postId = post.get("id").getAsLong();
        JsonObject author = store.find("users", Json.lng(post, "user_id", 0));
        post.add("user", author == null ? JsonNull.INSTANCE : Users.publicView(author));
        post.add("likes", Json.toArray(store.where("likes", like -> "posts".equals(Json.str(like, "likeable_type"))
                                                                    && Json.lng(like, "likeable_id", 0) == postId)));
        post.add("posts", Json.toArray(store.where("posts", reply -> Json.lng(reply, "parent_post_id", 0) == postId)
                                            .stream().map(this::view).collect(Collectors.toList())));
        return post;
    }

    /** The top-level posts on the item's wall, newest first. */
    private Reply posts(Call call) {
        String type = call.param("type");
        long id = item(call).get("id").getAsLong();
        List<JsonObject> posts = store.where("posts", post -> type.equals(Json.str(post, "wallable_type"))
                                                              && Json.lng(post, "wallable_id", 0) == id
                                                              && !Json.has(post, "parent_post_id"));
        posts.sort(Comparator.comparing((JsonObject post) -> Json.str(post, "created_at"))
                             .thenComparingLong(post -> post.get("id").getAsLong()).reversed());
        return Reply.data(posts.stream().map(this::view).collect(Collectors.toList()));
    }

    private Reply createPost(Call call) {
        JsonObject body = call.jsonObject();
        String content = Json.str(body, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new HttpError(422, "content can't be blank");
        }
        if ("promotions".equals(call.param("type")) && call.longParam("id") != Json.lng(call.user(), "promotion_id", 0)) {
            throw new HttpError(403, "not a member of this promotion");
        }
        JsonObject post = new JsonObject();
        post.addProperty("wallable_type", call.param("type"));
        post.addProperty("wallable_id", item(call).get("id").getAsLong());
        post.addProperty("user_id", call.userId());
        post.addProperty("content", content);
        post.addProperty("created_at", OffsetDateTime.now().toString());
        post.add("parent_post_id", Json.has(body, "parent_post_id")
                                   ? store.get("posts", body.get("parent_post_id").getAsLong()).get("id") : JsonNull.INSTANCE);
        post.add("depth", Json.has(body, "depth") ? body.get("depth") : JsonNull.INSTANCE);
        String postableType = Json.str(body, "postable_type");
        if (postableType != null) {
            String collection = RESOURCE_TYPES.get(postableType);
            if (collection == null) {
                throw new HttpError(422, "unknown postable_type " + postableType);
            }
            post.addProperty("postable_type", postableType);
            post.add("postable_id", store.get(collection, Json.lng(body, "postable_id", 0)).get("id"));
        }
        post.addProperty("is_flagged", false);
        post.add("flagged_by", JsonNull.INSTANCE);
        post.add("tagged_users", new JsonArray());
        post.add("photo", JsonNull.INSTANCE);
        return new Reply(201, Reply.one(view(store.insert("posts", post))).body);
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
