/*
 * Stand-in for the app's REST server (not the real server): the recent posts of a wall ({type}/{id}): its top-level
 * posts of the last seven days, newest first, at most ten. A promotion's wall is open to its members only.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class Posts {
    static final int RECENT_DAYS = 7;
    static final int RECENT_MAX = 10;

    private final Store store;

    Posts(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "{type}/{id}/posts/recent", this::recent);
    }

    /** Whether a stored post is on the wall of this path type ("promotions") and id. */
    static boolean onWall(JsonObject post, String type, long id) {
        String wallable = Json.str(post, "wallable_type");
        return Json.lng(post, "wallable_id", -1) == id && wallable != null
               && (type.equalsIgnoreCase(wallable) || type.equalsIgnoreCase(wallable + "s"));
    }

    /** A post's created_at, an ISO date-time or date (read as its start, UTC). */
    static OffsetDateTime createdAt(JsonObject post) {
        String value = Json.str(post, "created_at");
        return value.length() > 10 ? OffsetDateTime.parse(value) : LocalDate.parse(value).atStartOfDay().atOffset(ZoneOffset.UTC);
    }

    private Reply recent(Call call) {
        String type = call.param("type");
        long id = call.longParam("id");
        if ("promotions".equals(type) && id != Json.lng(call.user(), "promotion_id", 0)) {
            throw new HttpError(403, "not a member of this promotion");
        }
        OffsetDateTime since = OffsetDateTime.now().minusDays(RECENT_DAYS);
        List<JsonObject> posts = store.where("posts", post -> onWall(post, type, id)
                                                              && !Json.has(post, "parent_post_id")
                                                              && Json.has(post, "created_at") && createdAt(post).isAfter(since));
        posts.sort(Comparator.comparing(Posts::createdAt).reversed());
        return Reply.data(posts.stream().limit(RECENT_MAX).collect(Collectors.toList()));
    }
}
