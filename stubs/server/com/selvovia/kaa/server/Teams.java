/*
 * Stand-in for the app's REST server (not the real server): the team competition. Teams of the user's current
 * competition (stored with leader_id and member_ids; status 1 pending, 3 official once team_size_min members have
 * joined), their invites and requests (invite_type "I"/"R", status "U"/"A"/"D"; accepting puts the user on the team),
 * team points worked out from the members' entries and competition behaviors, and the user's competition behaviors.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

class Teams {
    static final int PENDING = 1;
    static final int OFFICIAL = 3;
    static final String DEFAULT_IMAGE = "/images/teams/default.png";

    private final Store store;
    private final Promotions promotions;

    Teams(Store store) {
        this.store = store;
        this.promotions = new Promotions(store);
    }

    void register(Router router) {
        router.authorized("GET", "teams", this::withStatus);
        router.authorized("GET", "teams/search", this::search);
        router.authorized("GET", "teams/{id}", call -> Reply.one(view(store.get("teams", call.longParam("id")))));
        router.authorized("POST", "competitions/{competitionId}/teams", this::create);
        router.authorized("PUT", "competitions/{competitionId}/teams/{teamId}", this::update);
        router.authorized("GET", "competitions/{competitionId}/teams", this::allTeams);
        router.authorized("GET", "teams/{id}/invites", call -> Reply.data(invites(
                i -> Json.lng(i, "team_id", 0) == call.longParam("id"))));
        router.authorized("GET", "users/{id}/team_invites", call -> Reply.data(invites(
                i -> Json.lng(i, "user_id", 0) == call.longParam("id"))));
        router.authorized("POST", "teams/{id}/invites", this::createInvite);
        router.authorized("PUT", "team_invites/{id}", this::updateInvite);
        router.authorized("POST", "team_invites/{id}/resend", this::resendInvite);
        router.authorized("DELETE", "team_invites/{id}", call ->
                Reply.one(inviteView(store.delete("team_invites", call.longParam("id")))));
        router.authorized("GET", "user_behaviors", call -> Reply.data(
                store.where("user_behaviors", b -> Json.lng(b, "user_id", 0) == call.userId())));
        router.authorized("POST", "user_behaviors", this::createUserBehavior);
    }

    /** The current competition of the user's promotion (with its worked-out state); 404 if it has none. */
    private JsonObject competition(Call call) {
        JsonElement competition = promotions.currentCompetition(Json.lng(call.user(), "promotion_id", 0));
        if (competition == null) {
            throw HttpError.notFound("competition");
        }
        return competition.getAsJsonObject();
    }

    private List<JsonObject> competitionTeams(long competitionId) {
        return store.where("teams", t -> Json.lng(t, "competition_id", 0) == competitionId);
    }

    private static JsonObject teamOf(List<JsonObject> teams, long userId) {
        return teams.stream().filter(t -> Users.memberOf(t, userId)).findFirst().orElse(null);
    }

    private Reply withStatus(Call call) {
        List<JsonObject> teams = competitionTeams(competition(call).get("id").getAsLong());
        String status = call.query("status");
        return Reply.data(teams.stream()
                               .filter(t -> status == null || String.valueOf(Json.lng(t, "status", 0)).equals(status))
                               .map(this::view).collect(Collectors.toList()));
    }

    private Reply search(Call call) {
        String query = call.query("query") == null ? "" : call.query("query").toLowerCase(Locale.ROOT);
        return Reply.data(competitionTeams(competition(call).get("id").getAsLong()).stream()
                .filter(t -> Json.str(t, "name").toLowerCase(Locale.ROOT).contains(query))
                .map(this::view).collect(Collectors.toList()));
    }

    private Reply allTeams(Call call) {
        long competitionId = call.longParam("competitionId");
        List<JsonObject> teams = competitionTeams(competitionId);
        return Reply.data(teams.stream().map(this::view).collect(Collectors.toList()));
    }

    /** Checks the path's competition is the user's current one and open for enrollment. */
    private JsonObject enrollingCompetition(Call call) {
        JsonObject competition = competition(call);
        if (competition.get("id").getAsLong() != call.longParam("competitionId")) {
            throw HttpError.notFound("competition " + call.param("competitionId"));
        }
        return competition;
    }

    private Reply create(Call call) {
        JsonObject competition = enrollingCompetition(call);
        if (!Json.bool(competition, "during_enrollment", false)) {
            throw new HttpError(403, "Enrollment is closed.");
        }
        JsonObject payload = call.jsonObject();
        String name = Json.str(payload, "name");
        if (name == null || name.isBlank()) {
            throw new HttpError(422, "A team needs a name.");
        }
        List<JsonObject> teams = competitionTeams(competition.get("id").getAsLong());
        if (teamOf(teams, call.userId()) != null) {
            throw new HttpError(409, "You are already on a team.");
        }
        if (teams.stream().anyMatch(t -> name.trim().equalsIgnoreCase(Json.str(t, "name")))) {
            throw new HttpError(409, "A team with this name exists.");
        }
        JsonObject team = new JsonObject();
        team.add("competition_id", competition.get("id"));
        team.addProperty("name", name.trim());
        team.add("motto", payload.has("motto") ? payload.get("motto") : JsonNull.INSTANCE);
        team.add("image", imageOf(payload));
        team.addProperty("leader_id", call.userId());
        JsonArray members = new JsonArray();
        members.add(call.userId());
        team.add("member_ids", members);
        team.addProperty("status", PENDING);
        return Reply.one(view(store.insert("teams", team)));
    }

    /** The uploaded image the payload names, else the default team image. */
    private static JsonElement imageOf(JsonObject payload) {
        JsonObject image = new JsonObject();
        image.add("url", Json.has(payload, "image") ? payload.get("image") : new JsonPrimitive(DEFAULT_IMAGE));
        return image;
    }

    private Reply update(Call call) {
        enrollingCompetition(call);
        JsonObject team = store.get("teams", call.longParam("teamId"));
        if (Json.lng(team, "leader_id", 0) != call.userId()) {
            throw new HttpError(403, "Only the team leader can change the team.");
        }
        JsonObject payload = call.jsonObject();
        JsonObject changes = new JsonObject();
        if (Json.has(payload, "name")) {
            if (payload.get("name").getAsString().isBlank()) {
                throw new HttpError(422, "A team needs a name.");
            }
            changes.add("name", payload.get("name"));
        }
        if (payload.has("motto")) {
            changes.add("motto", payload.get("motto"));
        }
        if (Json.has(payload, "image")) {
            changes.add("image", imageOf(payload));
        }
        return Reply.one(view(store.update("teams", team.get("id").getAsLong(), changes)));
    }

    /** The team as the app's Team reads it: leader, members with their points, totals and rank. */
    JsonObject view(JsonObject team) {
        JsonObject competition = store.find("competitions", Json.lng(team, "competition_id", 0));
        JsonObject promotion = store.find("promotions", Json.lng(competition, "promotion_id", 0));
        JsonObject view = new JsonObject();
        for (String member : new String[]{"id", "name", "motto", "image", "status"}) {
            view.add(member, team.has(member) ? team.get(member) : JsonNull.INSTANCE);
        }
        JsonObject leader = store.find("users", Json.lng(team, "leader_id", 0));
        view.add("leader", leader == null ? JsonNull.INSTANCE : Users.publicView(leader));
        JsonArray members = new JsonArray();
        int total = 0;
        int exercise = 0;
        int behavior = 0;
        int competitionBehavior = 0;
        for (JsonElement id : Json.array(team, "member_ids")) {
            JsonObject member = member(team, promotion, id.getAsLong());
            if (member == null) {
                continue;
            }
            members.add(member);
            total += member.get("total_points").getAsInt();
            exercise += member.get("total_exercise_points").getAsInt();
            behavior += member.get("total_promotion_behavior_points").getAsInt();
            competitionBehavior += member.get("total_competition_behavior_points").getAsInt();
        }
        view.add("team_members", members);
        view.addProperty("member_count", members.size());
        view.addProperty("total_points", total);
        view.addProperty("total_exercise_points", exercise);
        view.addProperty("total_behavior_points", behavior);
        view.addProperty("total_exercise_behavior_points", exercise + behavior);
        view.addProperty("total_competition_behavior_points", competitionBehavior);
        view.addProperty("avg_points", members.size() == 0 ? 0f : (float) total / members.size());
        int possible = promotion == null ? 0 : (int) (Points.dailyMaximum(promotion) * Points.daysSoFar(promotion));
        view.addProperty("total_points_possible", possible);
        view.addProperty("total_behavior_points_possible", behaviorPointsPossible(competition));
        view.addProperty("rank", rank(team));
        return view;
    }

    private JsonObject member(JsonObject team, JsonObject promotion, long userId) {
        JsonObject user = store.find("users", userId);
        if (user == null || promotion == null) {
            return null;
        }
        JsonObject stats = Points.stats(store, promotion, userId);
        int competitionBehavior = store.where("user_behaviors", b -> Json.lng(b, "user_id", 0) == userId)
                                       .stream().mapToInt(b -> (int) Json.lng(b, "points", 0)).sum();
        int exercise = stats.get("total_exercise_points").getAsInt();
        int behavior = stats.get("total_behavior_points").getAsInt();
        JsonObject member = new JsonObject();
        member.addProperty("id", team.get("id").getAsLong() * 100000 + userId);
        member.add("team_id", team.get("id"));
        member.add("user", Friendships.userView(store, user));
        member.addProperty("total_exercise_points", exercise);
        member.addProperty("total_promotion_behavior_points", behavior);
        member.addProperty("total_exercise_behavior_points", exercise + behavior);
        member.addProperty("total_competition_behavior_points", competitionBehavior);
        member.addProperty("total_points", exercise + behavior + competitionBehavior);
        return member;
    }

    private static int behaviorPointsPossible(JsonObject competition) {
        int points = 0;
        for (JsonElement behavior : Json.array(competition, "behaviors")) {
            points += Json.lng(behavior.getAsJsonObject(), "points", 0);
        }
        return points;
    }

    /** 1 + the number of official teams of the competition with a higher average; 0 for a pending team. */
    private int rank(JsonObject team) {
        if (Json.lng(team, "status", 0) != OFFICIAL) {
            return 0;
        }
        float average = average(team);
        return 1 + (int) competitionTeams(Json.lng(team, "competition_id", 0)).stream()
                .filter(t -> Json.lng(t, "status", 0) == OFFICIAL && average(t) > average).count();
    }

    private float average(JsonObject team) {
        JsonObject competition = store.find("competitions", Json.lng(team, "competition_id", 0));
        JsonObject promotion = store.find("promotions", Json.lng(competition, "promotion_id", 0));
        JsonArray ids = Json.array(team, "member_ids");
        int total = 0;
        for (JsonElement id : ids) {
            JsonObject member = member(team, promotion, id.getAsLong());
            total += member == null ? 0 : member.get("total_points").getAsInt();
        }
        return ids.size() == 0 ? 0 : (float) total / ids.size();
    }

    private List<JsonObject> invites(java.util.function.Predicate<JsonObject> filter) {
        return store.where("team_invites", filter).stream().map(this::inviteView).collect(Collectors.toList());
    }

    private JsonObject inviteView(JsonObject invite) {
        JsonObject view = invite.deepCopy();
        JsonObject user = store.find("users", Json.lng(invite, "user_id", 0));
        JsonObject team = store.find("teams", Json.lng(invite, "team_id", 0));
        view.add("user", user == null ? JsonNull.INSTANCE : Friendships.userView(store, user));
        view.add("team", team == null ? JsonNull.INSTANCE : view(team));
        return view;
    }

    /** A request by the user ("R") or an invite by the team's leader ("I"), unanswered. */
    private Reply createInvite(Call call) {
        JsonObject team = store.get("teams", call.longParam("id"));
        JsonObject payload = call.jsonObject();
        String type = Json.str(payload, "invite_type");
        long userId = "R".equals(type) ? call.userId() : Json.lng(payload, "user_id", 0);
        if ("I".equals(type) && Json.lng(team, "leader_id", 0) != call.userId()) {
            throw new HttpError(403, "Only the team leader can invite.");
        }
        if (!"R".equals(type) && !"I".equals(type)) {
            throw new HttpError(422, "invite_type must be R or I");
        }
        store.get("users", userId);
        checkJoinable(team, userId);
        JsonObject invite = new JsonObject();
        invite.add("competition_id", team.get("competition_id"));
        invite.addProperty("invite_type", type);
        invite.add("team_id", team.get("id"));
        invite.addProperty("user_id", userId);
        invite.addProperty("status", "U");
        invite.add("message", payload.has("message") ? payload.get("message") : JsonNull.INSTANCE);
        invite.addProperty("resend", false);
        invite.addProperty("created_at", OffsetDateTime.now().toString());
        return Reply.one(inviteView(store.insert("team_invites", invite)));
    }

    private void checkJoinable(JsonObject team, long userId) {
        JsonObject competition = store.get("competitions", Json.lng(team, "competition_id", 0));
        if (teamOf(competitionTeams(competition.get("id").getAsLong()), userId) != null) {
            throw new HttpError(409, "The user is already on a team.");
        }
        if (Json.array(team, "member_ids").size() >= Json.lng(competition, "team_size_max", Long.MAX_VALUE)) {
            throw new HttpError(409, "The team is full.");
        }
        if (LocalDate.now().isAfter(Json.date(competition, "enrollment_ends_on"))) {
            throw new HttpError(403, "Enrollment is closed.");
        }
    }

    /** Answers an invite; only its other side may (the invited user for "I", the leader for "R"). */
    private Reply updateInvite(Call call) {
        JsonObject invite = store.get("team_invites", call.longParam("id"));
        JsonObject team = store.get("teams", Json.lng(invite, "team_id", 0));
        long userId = Json.lng(invite, "user_id", 0);
        String status = Json.str(call.jsonObject(), "status");
        long answerer = "I".equals(Json.str(invite, "invite_type")) ? userId : Json.lng(team, "leader_id", 0);
        JsonObject changes = new JsonObject();
        if (Json.bool(call.jsonObject(), "resend", false)) {
            changes.addProperty("resend", true);
            changes.addProperty("resent_at", OffsetDateTime.now().toString());
        }
        if (status != null && !status.equals(Json.str(invite, "status"))) {
            if (!"A".equals(status) && !"D".equals(status) && !"U".equals(status)) {
                throw new HttpError(422, "status must be U, A or D");
            }
            if (call.userId() != answerer) {
                throw new HttpError(403, "Only the other side can answer.");
            }
            if ("A".equals(status)) {
                checkJoinable(team, userId);
                JsonArray members = Json.array(team, "member_ids").deepCopy();
                members.add(userId);
                JsonObject teamChanges = new JsonObject();
                teamChanges.add("member_ids", members);
                JsonObject competition = store.get("competitions", Json.lng(team, "competition_id", 0));
                if (members.size() >= Json.lng(competition, "team_size_min", 0)) {
                    teamChanges.addProperty("status", OFFICIAL);
                }
                store.update("teams", team.get("id").getAsLong(), teamChanges);
            }
            changes.addProperty("status", status);
        }
        return Reply.one(inviteView(store.update("team_invites", invite.get("id").getAsLong(), changes)));
    }

    private Reply resendInvite(Call call) {
        JsonObject invite = store.get("team_invites", call.longParam("id"));
        if (!"U".equals(Json.str(invite, "status"))) {
            throw new HttpError(409, "The invite was answered.");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("resend", true);
        changes.addProperty("resent_at", OffsetDateTime.now().toString());
        return Reply.one(inviteView(store.update("team_invites", invite.get("id").getAsLong(), changes)));
    }

    /** Logs a competition behavior of the current competition while it runs; its points are the behavior's. */
    private Reply createUserBehavior(Call call) {
        JsonObject payload = call.jsonObject();
        long behaviorId = Json.lng(payload, "behavior_id", 0);
        JsonObject behavior = null;
        for (JsonElement element : Json.array(competition(call), "behaviors")) {
            if (element.getAsJsonObject().get("id").getAsLong() == behaviorId) {
                behavior = element.getAsJsonObject();
            }
        }
        if (behavior == null) {
            throw HttpError.notFound("behavior " + behaviorId);
        }
        LocalDate today = LocalDate.now();
        if (today.isBefore(Json.date(behavior, "start")) || today.isAfter(Json.date(behavior, "end"))) {
            throw new HttpError(422, "This challenge is not running.");
        }
        if (!store.where("user_behaviors", b -> Json.lng(b, "user_id", 0) == call.userId()
                                              && Json.lng(b, "behavior_id", 0) == behaviorId).isEmpty()) {
            throw new HttpError(409, "This challenge is already completed.");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("behavior_id", behaviorId);
        stored.addProperty("user_id", call.userId());
        stored.addProperty("points", Json.lng(behavior, "points", 0));
        stored.add("value", payload.has("value") ? payload.get("value") : new JsonPrimitive("1"));
        stored.addProperty("is_recorded", true);
        stored.addProperty("recorded_on", today.toString());
        return Reply.one(store.insert("user_behaviors", stored));
    }
}
