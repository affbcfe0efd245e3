/*
 * Stand-in for the app's REST server (not the real server): other users of the signed-in user's promotion (look-up
 * and search) and friendships. A stored friendship {sender_id, receiver_id, friend_email, status} links two users,
 * or a user and an e-mail address not yet signed up; status is "P" (pending), "A" (accepted) or "D" (declined). Each
 * user sees it from their side: freinder_id is the viewer, friendee the other user.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

class Friendships {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");

    private final Store store;

    Friendships(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "users/search", this::search);
        router.authorized("GET", "users/{id}", call -> Reply.one(userView(store, otherUser(call, call.longParam("id")))));
        router.authorized("GET", "users/{id}/friendship", this::status);
        router.authorized("GET", "friendships", this::list);
        router.authorized("POST", "friendships", this::create);
        router.authorized("PUT", "friendships/{id}", this::update);
        router.authorized("DELETE", "friendships/{id}", call -> {
            JsonObject friendship = mine(call);
            store.delete("friendships", friendship.get("id").getAsLong());
            return Reply.one(view(friendship, call.userId()));
        });
    }

    /** A user of the promotion as other users see them, with points, levels, team and location. */
    static JsonObject userView(Store store, JsonObject user) {
        long userId = user.get("id").getAsLong();
        JsonObject promotion = store.get("promotions", Json.lng(user, "promotion_id", 0));
        JsonObject view = Users.publicView(user);
        view.remove("subscription");
        view.remove("flags");
        JsonObject stats = Points.stats(store, promotion, userId);
        view.add("total_points", stats.get("total_points"));
        view.add("levels", stats.get("levels"));
        view.add("location", Users.location(promotion, Json.lng(user, "location_id", -1)));
        List<JsonObject> teams = store.where("teams", team -> Users.memberOf(team, userId));
        view.add("team_id", teams.isEmpty() ? JsonNull.INSTANCE : teams.get(0).get("id"));
        view.add("team_name", teams.isEmpty() ? JsonNull.INSTANCE : teams.get(0).get("name"));
        return view;
    }

    /** Another user of the signed-in user's promotion: 404 otherwise. */
    private JsonObject otherUser(Call call, long userId) {
        JsonObject user = store.get("users", userId);
        if (Json.lng(user, "promotion_id", 0) != Json.lng(call.user(), "promotion_id", -1)) {
            throw HttpError.notFound("users " + userId);
        }
        return user;
    }

    private Reply search(Call call) {
        String query = String.valueOf(call.query("query")).trim().toLowerCase(Locale.ROOT);
        long promotionId = Json.lng(call.user(), "promotion_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : store.where("users", u -> Json.lng(u, "promotion_id", 0) == promotionId
                                                        && u.get("id").getAsLong() != call.userId())) {
            JsonObject profile = user.getAsJsonObject("profile");
            String name = Json.str(profile, "first_name") + " " + Json.str(profile, "last_name");
            if (!query.isEmpty() && (name.toLowerCase(Locale.ROOT).contains(query)
                                     || String.valueOf(Json.str(user, "email")).toLowerCase(Locale.ROOT).contains(query))) {
                found.add(userView(store, user));
            }
        }
        return Reply.data(found);
    }

    /** The friendships the user sent or received. */
    static List<JsonObject> of(Store store, long userId) {
        return store.where("friendships", friendship -> involves(friendship, userId));
    }

    static long otherId(JsonObject friendship, long viewerId) {
        return Json.lng(friendship, "sender_id", 0) == viewerId ? Json.lng(friendship, "receiver_id", 0)
                                                                 : Json.lng(friendship, "sender_id", 0);
    }

    private static boolean involves(JsonObject friendship, long userId) {
        return Json.lng(friendship, "sender_id", 0) == userId || Json.lng(friendship, "receiver_id", 0) == userId;
    }

    /** The friendship as the viewer's app reads it. */
    private JsonObject view(JsonObject friendship, long viewerId) {
        JsonObject view = new JsonObject();
        view.add("id", friendship.get("id"));
        view.addProperty("freinder_id", viewerId);
        view.add("sender_id", friendship.get("sender_id"));
        view.add("status", friendship.get("status"));
        view.add("friend_email", friendship.has("friend_email") ? friendship.get("friend_email") : JsonNull.INSTANCE);
        long otherId = otherId(friendship, viewerId);
        JsonObject other = otherId == 0 ? null : store.find("users", otherId);
        view.add("friendee_id", other == null ? JsonNull.INSTANCE : other.get("id"));
        view.add("friendee", other == null ? JsonNull.INSTANCE : userView(store, other));
        return view;
    }

    private JsonObject between(long userId, long otherId) {
        List<JsonObject> found = store.where("friendships", f -> involves(f, userId) && involves(f, otherId));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The friendship at the path's {id}: 404 unless the signed-in user is part of it. */
    private JsonObject mine(Call call) {
        JsonObject friendship = store.get("friendships", call.longParam("id"));
        if (!involves(friendship, call.userId())) {
            throw HttpError.notFound("friendships " + call.longParam("id"));
        }
        return friendship;
    }

    private Reply status(Call call) {
        JsonObject friendship = between(call.userId(), otherUser(call, call.longParam("id")).get("id").getAsLong());
        if (friendship == null) {
            throw HttpError.notFound("friendship");
        }
        return Reply.one(view(friendship, call.userId()));
    }

    private Reply list(Call call) {
        String status = call.query("status");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject friendship : store.where("friendships", f -> involves(f, call.userId())
                && (status == null || "all".equals(status) || status.equals(Json.str(f, "status"))))) {
            views.add(view(friendship, call.userId()));
        }
        views.sort(Comparator.comparingLong(view -> view.get("id").getAsLong()));
        return Reply.data(views);
    }

    /** A request to a user by id, or to an e-mail address (linked to its user when one has it). */
    private Reply create(Call call) {
        JsonObject body = call.jsonObject();
        JsonObject other;
        String email = Json.str(body, "friend_email");
        if (Json.has(body, "friendee_id")) {
            other = otherUser(call, body.get("friendee_id").getAsLong());
        } else if (email != null) {
            if (!EMAIL.matcher(email.trim()).matches()) {
                throw new HttpError(422, "The e-mail address is not valid.");
            }
            List<JsonObject> users = store.where("users", u -> email.trim().equalsIgnoreCase(Json.str(u, "email")));
            other = users.isEmpty() ? null : users.get(0);
        } else {
            throw new HttpError(422, "A friendee or an e-mail address is needed.");
        }
        if (other != null && other.get("id").getAsLong() == call.userId()) {
            throw new HttpError(422, "You can't invite yourself.");
        }
        JsonObject existing = other != null ? between(call.userId(), other.get("id").getAsLong())
                : store.where("friendships", f -> email.trim().equalsIgnoreCase(Json.str(f, "friend_email"))
                                                  && involves(f, call.userId())).stream().findFirst().orElse(null);
        JsonObject friendship = new JsonObject();
        friendship.addProperty("sender_id", call.userId());
        friendship.add("receiver_id", other == null ? JsonNull.INSTANCE : other.get("id"));
        friendship.addProperty("friend_email", email == null ? Json.str(other, "email") : email.trim());
        friendship.addProperty("status", "P");
        friendship.addProperty("created_at", OffsetDateTime.now().toString());
        if (existing == null) {
            friendship = store.insert("friendships", friendship);
        } else if ("D".equals(Json.str(existing, "status"))) {
            friendship = store.update("friendships", existing.get("id").getAsLong(), friendship);
        } else {
            throw new HttpError(409, "There already is a friendship or request.");
        }
        return Reply.one(view(friendship, call.userId()));
    }

    /** The receiver accepts ("A") or declines ("D") a pending request; the sender may resend it. */
    private Reply update(Call call) {
        JsonObject friendship = mine(call);
        JsonObject body = call.jsonObject();
        String status = Json.str(body, "status");
        boolean sender = Json.lng(friendship, "sender_id", 0) == call.userId();
        JsonObject changes = new JsonObject();
        if (Json.bool(body, "resend", false)) {
            if (!sender || !"P".equals(Json.str(friendship, "status"))) {
                throw new HttpError(409, "Only a pending request you sent can be resent.");
            }
            changes.addProperty("resent_at", OffsetDateTime.now().toString());
        } else if (status != null && !status.equals(Json.str(friendship, "status"))) {
            if (sender || !"P".equals(Json.str(friendship, "status")) || !(status.equals("A") || status.equals("D"))) {
                throw new HttpError(409, "Only the receiver can accept or decline a pending request.");
            }
            changes.addProperty("status", status);
        }
        JsonElement id = friendship.get("id");
        return Reply.one(view(store.update("friendships", id.getAsLong(), changes), call.userId()));
    }
}
