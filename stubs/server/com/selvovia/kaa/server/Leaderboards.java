/*
 * Stand-in for the app's REST server (not the real server): leaderboards ranked from the stored entries. Users rank
 * by total points (the individual board takes those opted in, the friends board the user and their accepted
 * friends); teams rank by their members' average points over the competition's days. Equal scores share a rank.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Leaderboards {
    private final Store store;
    private final Promotions promotions;

    Leaderboards(Store store) {
        this.store = store;
        this.promotions = new Promotions(store);
    }

    void register(Router router) {
        router.authorized("GET", "promotions/{id}/leaderboard", this::individual);
        router.authorized("GET", "promotions/{id}/leaderboard/friends", this::friends);
        router.authorized("GET", "competitions/{id}/leaderboard", this::teams);
    }

    private Reply individual(Call call) {
        long promotionId = promotions.fromPath(call).get("id").getAsLong();
        return Reply.data(rankUsers(store.where("users", user -> Json.lng(user, "promotion_id", 0) == promotionId
                && Json.bool(user, "opted_in_individual_leaderboard", true))));
    }

    private Reply friends(Call call) {
        promotions.fromPath(call);
        long userId = call.userId();
        if (call.query("user_id") != null && Long.parseLong(call.query("user_id")) != userId) {
            throw new HttpError(403, "only your own friends");
        }
        Set<Long> ids = new HashSet<>();
        ids.add(userId);
        for (JsonObject friendship : store.where("friendships", f -> "A".equals(Json.str(f, "status")))) {
            long sender = Json.lng(friendship, "sender_id", 0);
            long receiver = Json.lng(friendship, "receiver_id", 0);
            if (sender == userId || receiver == userId) {
                ids.add(sender == userId ? receiver : sender);
            }
        }
        return Reply.data(rankUsers(store.where("users", user -> ids.contains(user.get("id").getAsLong())
                && (user.get("id").getAsLong() == userId || Json.bool(user, "opted_in_friends_leaderboard", true)))));
    }

    private List<JsonObject> rankUsers(List<JsonObject> users) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : users) {
            JsonObject view = Friendships.userView(store, user);
            JsonObject profile = view.getAsJsonObject("profile");
            JsonObject row = new JsonObject();
            row.add("id", user.get("id"));
            row.add("total_points", view.get("total_points"));
            JsonObject rowProfile = new JsonObject();
            rowProfile.add("first_name", profile.get("first_name"));
            rowProfile.add("last_name", profile.get("last_name"));
            rowProfile.add("image", profile.get("image"));
            row.add("profile", rowProfile);
            row.add("location", view.get("location"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject row) -> -row.get("total_points").getAsDouble())
                            .thenComparing(row -> Json.str(row.getAsJsonObject("profile"), "first_name")));
        return rank(rows, "total_points");
    }

    private static List<JsonObject> rank(List<JsonObject> sorted, String score) {
        for (int i = 0; i < sorted.size(); i++) {
            boolean tie = i > 0 && sorted.get(i).get(score).getAsDouble() == sorted.get(i - 1).get(score).getAsDouble();
            sorted.get(i).addProperty("rank", tie ? sorted.get(i - 1).get("rank").getAsInt() : i + 1);
        }
        return sorted;
    }

    private Reply teams(Call call) {
        JsonObject competition = store.get("competitions", call.longParam("id"));
        JsonObject promotion = promotions.current(call);
        if (Json.lng(competition, "promotion_id", 0) != promotion.get("id").getAsLong()) {
            throw new HttpError(403, "not a competition of your promotion");
        }
        LocalDate from = Json.date(competition, "competition_starts_on");
        LocalDate to = Json.date(competition, "competition_ends_on");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject team : store.where("teams", t -> Json.lng(t, "competition_id", 0) == competition.get("id").getAsLong())) {
            int total = 0;
            int members = Json.array(team, "member_ids").size();
            for (JsonObject entry : store.where("entries", e -> Users.memberOf(team, Json.lng(e, "user_id", 0)))) {
                LocalDate day = Json.date(entry, "recorded_on");
                if (!day.isBefore(from) && !day.isAfter(to)) {
                    total += Points.exercise(promotion, entry) + Points.behaviors(promotion, entry);
                }
            }
            JsonObject row = new JsonObject();
            row.add("id", team.get("id"));
            row.add("name", team.get("name"));
            row.addProperty("total_points", total);
            row.addProperty("avg_points", members == 0 ? 0.0 : (double) total / members);
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject row) -> -row.get("avg_points").getAsDouble())
                            .thenComparing(row -> Json.str(row, "name")));
        return Reply.data(rank(rows, "avg_points"));
    }
}
