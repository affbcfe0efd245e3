/*
 * Stand-in for the app's REST server (not the real server): the end-of-program summary of the signed-in user, worked
 * out from the stored entries, destinations, badges, quiz answers and team.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

class Eop {
    private final Store store;

    Eop(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "users/{id}/eop_summary", call -> Reply.one(summary(call.user(), Users.own(call, "id"))));
    }

    private static JsonObject part(long id, long earned, long total) {
        JsonObject part = new JsonObject();
        part.addProperty("id", id);
        part.addProperty("earned", earned);
        part.addProperty("total", total);
        part.addProperty("percentage", String.valueOf(total == 0 ? 0 : Math.round(100.0 * earned / total)));
        return part;
    }

    JsonObject summary(JsonObject user, long userId) {
        JsonObject promotion = store.get("promotions", Json.lng(user, "promotion_id", 0));
        JsonObject stats = Points.stats(store, promotion, userId);

        List<JsonObject> destinations = new Destinations(store).ofUser(promotion, userId);
        long earned = destinations.stream().filter(d -> Json.bool(d, "is_earned", false)).count();
        long promotionId = promotion.get("id").getAsLong();
        long badges = store.where("badges", b -> Json.lng(b, "promotion_id", promotionId) == promotionId).size();

        JsonObject points = new JsonObject();
        points.addProperty("id", userId);
        points.add("total", stats.get("total_points"));
        JsonObject activity = new JsonObject();
        activity.addProperty("id", userId);
        activity.add("total_exercise_steps", stats.get("total_exercise_steps"));
        activity.add("total_exercise_minutes", stats.get("total_exercise_minutes"));

        JsonElement team = JsonNull.INSTANCE;
        List<JsonObject> teams = store.where("teams", t -> Users.memberOf(t, userId));
        if (!teams.isEmpty()) {
            JsonObject view = new Teams(store).view(teams.get(0));
            JsonObject teamSummary = new JsonObject();
            teamSummary.addProperty("id", userId);
            teamSummary.add("score", view.get("avg_points"));
            teamSummary.add("rank", view.get("rank"));
            team = teamSummary;
        }

        JsonObject summary = new JsonObject();
        summary.addProperty("id", userId);
        summary.add("attractions_summary", part(userId, earned, destinations.size()));
        summary.add("points_summary", points);
        summary.add("badges_summary", part(userId, stats.get("total_badges").getAsLong(), badges));
        summary.add("activity_summary", activity);
        summary.add("quiz_summary", part(userId, stats.get("total_quizzes_correct").getAsLong(),
                                         stats.get("total_quizzes_taken").getAsLong()));
        summary.add("team_summary", team);
        return summary;
    }
}
