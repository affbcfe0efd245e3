/*
 * Stand-in for the app's REST server (not the real server): posts on a wall ("promotions", "recipes", "tips", ...)
 * and likes. A stored post holds its author's user_id, tagged_user_ids, parent_post_id (null on top-level posts)
 * and photo; the app reads it with its author, likes, replies and tagged users filled in. The wall's filters: ""
 * (all), a user id (that user's posts), "friends" (accepted friends' posts), "teammates" (posts of the members of
 * the caller's teams), "following" (posts the caller wrote or replied to), "tagged" (posts the caller is tagged
 * in); newest first, paged by limit and offset. Only the author deletes a post; only its reporter un-reports it.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.OffsetDateTime;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Wall {
    private final Store store;

    Wall(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "{type}/{id}/posts", this::posts);
        router.authorized("POST", "{type}/{id}/posts", this::createPost);
        router.authorized("PUT", "posts/{id}", this::updatePost);
        router.authorized("DELETE", "posts/{id}", this::deletePost);
        router.authorized("GET", "{type}/{id}/like", call -> {
            likeOf(call);
            return Reply.noContent();
        });
        router.authorized("POST", "{type}/{id}/like", this::createLike);
        router.authorized("DELETE", "{type}/{id}/like", this::deleteLike);
    }

    private List<JsonObject> topPosts(Call call, Predicate<JsonObject> filter) {
        String type = call.param("type");
        long id = call.longParam("id");
        List<JsonObject> posts = store.where("posts", post -> type.equals(Json.str(post, "wallable_type"))
                && Json.lng(post, "wallable_id", 0) == id && !Json.has(post, "parent_post_id") && filter.test(post));
        posts.sort(Comparator.comparing((JsonObject post) -> Json.str(post, "created_at")).reversed()
                             .thenComparing(post -> -post.get("id").getAsLong()));
        return posts;
    }

    private Reply posts(Call call) {
        List<JsonObject> posts = topPosts(call, filter(call, call.query("filter")));
        int offset = call.query("offset") == null ? 0 : Integer.parseInt(call.query("offset"));
        int limit = call.query("limit") == null ? posts.size() : Integer.parseInt(call.query("limit"));
        return Reply.data(posts.stream().skip(offset).limit(limit).map(this::view).collect(Collectors.toList()));
    }

    private Predicate<JsonObject> filter(Call call, String filter) {
        long userId = call.userId();
        if (filter == null || filter.isEmpty()) {
            return post -> true;
        } else if (filter.matches("\\d+")) {
            return post -> Json.lng(post, "user_id", 0) == Long.parseLong(filter);
        } else if (filter.equals("friends")) {
            Set<Long> friends = new HashSet<>();
            for (JsonObject friendship : Friendships.of(store, userId)) {
                if ("A".equals(Json.str(friendship, "status"))) {
                    friends.add(Friendships.otherId(friendship, userId));
                }
            }
            return post -> friends.contains(Json.lng(post, "user_id", 0));
        } else if (filter.equals("teammates")) {
            Set<Long> teammates = new HashSet<>();
            for (JsonObject team : store.where("teams", team -> Users.memberOf(team, userId))) {
                Json.array(team, "member_ids").forEach(member -> teammates.add(member.getAsLong()));
            }
            teammates.remove(userId);
            return post -> teammates.contains(Json.lng(post, "user_id", 0));
        } else if (filter.equals("following")) {
            Set<Long> replied = store.where("posts", post -> Json.lng(post, "user_id", 0) == userId
                    && Json.has(post, "parent_post_id"))
                    .stream().map(post -> post.get("parent_post_id").getAsLong()).collect(Collectors.toSet());
            return post -> Json.lng(post, "user_id", 0) == userId || replied.contains(post.get("id").getAsLong());
        } else if (filter.equals("tagged")) {
            return post -> ids(Json.array(post, "tagged_user_ids")).contains(userId);
        }
        throw new HttpError(400, "unknown filter " + filter);
    }

    private static Set<Long> ids(JsonArray array) {
        Set<Long> ids = new HashSet<>();
        array.forEach(id -> ids.add(id.getAsLong()));
        return ids;
    }

    private JsonElement user(long userId) {
        JsonObject user = store.find("users", userId);
        return user == null ? JsonNull.INSTANCE : Users.publicView(user);
    }

    /** The post as the app reads it: with its author, likes, replies and tagged users. */
    JsonObject view(JsonObject post) {
        JsonObject view = post.deepCopy();
        long postId = post.get("id").getAsLong();
        view.add("user", user(Json.lng(post, "user_id", 0)));
        JsonArray tagged = new JsonArray();
        Json.array(post, "tagged_user_ids").forEach(id -> tagged.add(user(id.getAsLong())));
        view.add("tagged_users", tagged);
        view.remove("tagged_user_ids");
        view.add("likes", Json.toArray(store.where("likes", like -> "posts".equals(Json.str(like, "likeable_type"))
                && Json.lng(like, "likeable_id", 0) == postId).stream().map(this::likeView).collect(Collectors.toList())));
        List<JsonObject> replies = store.where("posts", reply -> Json.lng(reply, "parent_post_id", 0) == postId);
        replies.sort(Comparator.comparing(reply -> Json.str(reply, "created_at")));
        view.add("posts", Json.toArray(replies.stream().map(this::view).collect(Collectors.toList())));
        return view;
    }

    private Reply createPost(Call call) {
        JsonObject body = call.jsonObject();
        String content = Json.str(body, "content");
        if (content == null || content.isBlank()) {
            throw new HttpError(422, "content can't be blank");
        }
        JsonObject post = new JsonObject();
        post.addProperty("wallable_type", call.param("type"));
        post.addProperty("wallable_id", call.longParam("id"));
        post.addProperty("user_id", call.userId());
        post.addProperty("content", content);
        post.addProperty("created_at", OffsetDateTime.now().toString());
        post.addProperty("is_flagged", false);
        post.add("flagged_by", JsonNull.INSTANCE);
        if (Json.has(body, "parent_post_id")) {
            store.get("posts", body.get("parent_post_id").getAsLong());
            post.add("parent_post_id", body.get("parent_post_id"));
            post.addProperty("depth", Json.lng(body, "depth", 1));
        }
        post.add("photo", Json.has(body, "photo") ? photo(Json.str(body, "photo")) : JsonNull.INSTANCE);
        JsonArray tagged = new JsonArray();
        for (JsonElement id : Json.array(body, "tagged_users")) {
            tagged.add(store.get("users", id.getAsLong()).get("id"));
        }
        post.add("tagged_user_ids", tagged);
        post.add("postable_type", Json.has(body, "postable_type") ? body.get("postable_type") : JsonNull.INSTANCE);
        post.add("postable_id", Json.has(body, "postable_id") ? body.get("postable_id") : JsonNull.INSTANCE);
        return Reply.data(201, List.of(view(store.insert("posts", post))));
    }

    private static JsonObject photo(String url) {
        JsonObject photo = new JsonObject();
        photo.addProperty("url", url);
        return photo;
    }

    /** Reports (is_flagged true, flagged_by the caller) or un-reports (by the reporter only) a post. */
    private Reply updatePost(Call call) {
        JsonObject post = store.get("posts", call.longParam("id"));
        JsonObject body = call.jsonObject();
        JsonObject changes = new JsonObject();
        if (Json.has(body, "is_flagged")) {
            boolean flagged = body.get("is_flagged").getAsBoolean();
            if (!flagged && Json.bool(post, "is_flagged", false) && Json.lng(post, "flagged_by", 0) != call.userId()) {
                throw new HttpError(403, "only the reporter can withdraw a report");
            }
            changes.addProperty("is_flagged", flagged);
            changes.add("flagged_by", flagged ? new JsonPrimitive(call.userId()) : JsonNull.INSTANCE);
        }
        if (Json.has(body, "content")) {
            if (Json.lng(post, "user_id", 0) != call.userId()) {
                throw new HttpError(403, "only the author can edit a post");
            }
            changes.add("content", body.get("content"));
        }
        return Reply.one(view(store.update("posts", post.get("id").getAsLong(), changes)));
    }

    private Reply deletePost(Call call) {
        JsonObject post = store.get("posts", call.longParam("id"));
        if (Json.lng(post, "user_id", 0) != call.userId()) {
            throw new HttpError(403, "only the author can delete a post");
        }
        JsonObject view = view(post);
        delete(post.get("id").getAsLong());
        return Reply.one(view);
    }

    private void delete(long postId) {
        for (JsonObject reply : store.where("posts", reply -> Json.lng(reply, "parent_post_id", 0) == postId)) {
            delete(reply.get("id").getAsLong());
        }
        for (JsonObject like : store.where("likes", like -> "posts".equals(Json.str(like, "likeable_type"))
                && Json.lng(like, "likeable_id", 0) == postId)) {
            store.delete("likes", like.get("id").getAsLong());
        }
        store.delete("posts", postId);
    }

    private JsonObject likeView(JsonObject like) {
        JsonObject view = like.deepCopy();
        view.add("user", user(Json.lng(like, "user_id", 0)));
        return view;
    }

    /** The caller's like of the item, or 404. */
    private JsonObject likeOf(Call call) {
        String type = call.param("type");
        long id = call.longParam("id");
        List<JsonObject> likes = store.where("likes", like -> type.equals(Json.str(like, "likeable_type"))
                && Json.lng(like, "likeable_id", 0) == id && Json.lng(like, "user_id", 0) == call.userId());
        if (likes.isEmpty()) {
            throw HttpError.notFound("like");
        }
        return likes.get(0);
    }

    private Reply createLike(Call call) {
        try {
            return Reply.one(likeView(likeOf(call)));
        } catch (HttpError notLiked) {
            if ("posts".equals(call.param("type"))) {
                store.get("posts", call.longParam("id"));
            }
            JsonObject like = new JsonObject();
            like.addProperty("likeable_type", call.param("type"));
            like.addProperty("likeable_id", call.longParam("id"));
            like.addProperty("user_id", call.userId());
            return Reply.data(201, List.of(likeView(store.insert("likes", like))));
        }
    }

    private Reply deleteLike(Call call) {
        JsonObject like = likeOf(call);
        store.delete("likes", like.get("id").getAsLong());
        return Reply.one(likeView(like));
    }
}
