/*
 * Stand-in for the app's REST server (not the real server): the destinations of the signed-in user's journey and
 * their quizzes. A destination belongs to one of the promotion's routes and is reached on its day-th day of the
 * program (day 1 = starts_on); only reached destinations are the user's. It is earned once the user has an entry
 * for that date. A quiz is answered once; the answer is checked against the destination's correct answer.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Destinations {
    private final Store store;

    Destinations(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "users/{id}/destinations", call -> Reply.data(ofUser(promotion(call), Users.own(call, "id"))));
        router.authorized("POST", "destinations/{id}/quiz_answers", this::answerQuiz);
    }

    /** The ids of the promotion's routes: its top route and every route nested in it. */
    static Set<Long> routeIds(JsonObject promotion) {
        Set<Long> ids = new HashSet<>();
        List<JsonObject> routes = new ArrayList<>();
        if (Json.has(promotion, "route")) {
            routes.add(promotion.getAsJsonObject("route"));
        }
        while (!routes.isEmpty()) {
            JsonObject route = routes.remove(0);
            ids.add(Json.lng(route, "id", 0));
            for (JsonElement child : Json.array(route, "routes")) {
                routes.add(child.getAsJsonObject());
            }
        }
        return ids;
    }

    private List<JsonObject> reached(JsonObject promotion) {
        Set<Long> routes = routeIds(promotion);
        LocalDate today = LocalDate.now();
        List<JsonObject> destinations = store.where("destinations", d -> routes.contains(Json.lng(d, "route_id", -1))
                && !date(promotion, d).isAfter(today));
        destinations.sort(Comparator.comparingLong((JsonObject d) -> Json.lng(d, "day", 0))
                                    .thenComparingLong(d -> d.get("id").getAsLong()));
        return destinations;
    }

    private static LocalDate date(JsonObject promotion, JsonObject destination) {
        return Json.date(promotion, "starts_on").plusDays(Json.lng(destination, "day", 1) - 1);
    }

    private JsonObject view(JsonObject promotion, JsonObject destination, long userId) {
        String date = date(promotion, destination).toString();
        long destinationId = destination.get("id").getAsLong();
        List<JsonObject> entries = store.where("entries", e -> Json.lng(e, "user_id", 0) == userId
                && date.equals(String.valueOf(Json.date(e, "recorded_on"))));
        List<JsonObject> answers = store.where("quiz_answers", a -> Json.lng(a, "user_id", 0) == userId
                && Json.lng(a, "destination_id", 0) == destinationId);
        destination.addProperty("date", date);
        destination.addProperty("entry_id", entries.isEmpty() ? 0 : entries.get(0).get("id").getAsLong());
        destination.addProperty("is_earned", !entries.isEmpty());
        destination.add("user_quiz_answer", answers.isEmpty() ? JsonNull.INSTANCE : answers.get(0).get("answer"));
        destination.add("user_quiz_correct", answers.isEmpty() ? JsonNull.INSTANCE : answers.get(0).get("correct"));
        return destination;
    }

    private JsonObject promotion(Call call) {
        return store.get("promotions", Json.lng(call.user(), "promotion_id", 0));
    }

    /** The user's reached destinations of the promotion, as the app's Destination reads them. */
    List<JsonObject> ofUser(JsonObject promotion, long userId) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject destination : reached(promotion)) {
            views.add(view(promotion, destination, userId));
        }
        return views;
    }

    private Reply answerQuiz(Call call) {
        JsonObject promotion = promotion(call);
        long destinationId = call.longParam("id");
        JsonObject destination = reached(promotion).stream()
                                                   .filter(d -> d.get("id").getAsLong() == destinationId)
                                                   .findFirst()
                                                   .orElseThrow(() -> HttpError.notFound("destination " + destinationId));
        String answer = Json.str(call.jsonObject(), "answer");
        if (answer == null || answer.isEmpty()) {
            throw new HttpError(422, "answer is required");
        }
        long userId = call.userId();
        if (!store.where("quiz_answers", a -> Json.lng(a, "user_id", 0) == userId
                && Json.lng(a, "destination_id", 0) == destinationId).isEmpty()) {
            throw new HttpError(409, "quiz already answered");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("user_id", userId);
        stored.addProperty("destination_id", destinationId);
        stored.addProperty("answer", answer);
        stored.addProperty("correct", answer.equals(Json.str(destination, "correct_answer")));
        store.insert("quiz_answers", stored);
        return Reply.data(201, List.of(view(promotion, destination, userId)));
    }
}
