/*
 * Stand-in for the app's REST server (not the real server): a team with its members' points worked out from their
 * stored entries; its rank is its place by average points among the teams of its competition.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class Teams {
    private final Store store;

    Teams(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "teams/{id}", call -> Reply.one(view(store.get("teams", call.longParam("id")))));
    }

    private JsonObject promotionOf(JsonObject team) {
        JsonObject competition = store.get("competitions", Json.lng(team, "competition_id", 0));
        return store.get("promotions", Json.lng(competition, "promotion_id", 0));
    }

    private double averagePoints(JsonObject team) {
        JsonObject promotion = promotionOf(team);
        JsonArray members = Json.array(team, "member_ids");
        int total = 0;
        for (JsonElement member : members) {
            total += Points.stats(store, promotion, member.getAsLong()).get("total_points").getAsInt();
        }
        return members.size() == 0 ? 0 : (double) total / members.size();
    }

    JsonObject view(JsonObject team) {
        JsonObject promotion = promotionOf(team);
        JsonArray members = new JsonArray();
        int total = 0;
        for (JsonElement memberId : Json.array(team, "member_ids")) {
            JsonObject stats = Points.stats(store, promotion, memberId.getAsLong());
            JsonObject member = new JsonObject();
            member.add("id", memberId);
            member.add("team_id", team.get("id"));
            for (String points : new String[]{"total_points", "total_exercise_points", "total_behavior_points"}) {
                member.add(points, stats.get(points));
            }
            JsonObject user = store.find("users", memberId.getAsLong());
            member.add("user", user == null ? null : Users.publicView(user));
            members.add(member);
            total += stats.get("total_points").getAsInt();
        }
        double average = averagePoints(team);
        List<JsonObject> rivals = store.where("teams", other -> Json.lng(other, "competition_id", 0)
                                                                == Json.lng(team, "competition_id", 0));
        int rank = 1;
        for (JsonObject other : rivals) {
            if (averagePoints(other) > average) {
                rank++;
            }
        }
        JsonObject view = team.deepCopy();
        view.addProperty("member_count", members.size());
        view.addProperty("total_points", total);
        view.addProperty("avg_points", average);
        view.addProperty("rank", rank);
        JsonObject leader = store.find("users", Json.lng(team, "leader_id", 0));
        view.add("leader", leader == null ? null : Users.publicView(leader));
        view.add("team_members", members);
        return view;
    }
}
