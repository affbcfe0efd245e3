/*
 * Stand-in for the app's REST server (not the real server): the destinations on the routes of the user's promotion,
 * as the app's Destination reads them. A destination's "day" is a day of the program (its date is the start plus
 * day - 1); it is earned by the user's entry of that date once that entry earns points. The user's quiz answer comes
 * from "quiz_answers" (user_id, destination_id, answer, correct).
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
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
        router.authorized("GET", "users/{id}/destinations", call -> Reply.data(ofUser(call.user(), Users.own(call, "id"))));
    }

    private static void routeIds(JsonObject route, Set<Long> ids) {
        if (route == null) {
            return;
        }
        ids.add(Json.lng(route, "id", 0));
        for (JsonElement child : Json.array(route, "routes")) {
            routeIds(child.getAsJsonObject(), ids);
        }
    }

    List<JsonObject> ofUser(JsonObject user, long userId) {
        JsonObject promotion = store.get("promotions", Json.lng(user, "promotion_id", 0));
        Set<Long> routes = new HashSet<>();
        routeIds(Json.has(promotion, "route") ? promotion.getAsJsonObject("route") : null, routes);
        List<JsonObject> entries = Entries.ofUser(store, userId);
        LocalDate start = Json.date(promotion, "starts_on");

        List<JsonObject> destinations = new ArrayList<>();
        for (JsonObject destination : store.where("destinations", d -> routes.contains(Json.lng(d, "route_id", 0)))) {
            LocalDate date = start.plusDays(Json.lng(destination, "day", 1) - 1);
            destination.addProperty("date", date.toString());
            destination.addProperty("entry_id", 0);
            destination.addProperty("is_earned", false);
            for (JsonObject entry : entries) {
                if (date.equals(Json.date(entry, "recorded_on"))) {
                    JsonObject view = Entries.view(promotion, user, entry);
                    destination.add("entry_id", entry.get("id"));
                    destination.addProperty("is_earned", view.get("total_points").getAsInt() > 0);
                }
            }
            long destinationId = destination.get("id").getAsLong();
            for (JsonObject answer : store.where("quiz_answers", a -> Json.lng(a, "user_id", 0) == userId
                    && Json.lng(a, "destination_id", 0) == destinationId)) {
                destination.add("user_quiz_answer", answer.get("answer"));
                destination.add("user_quiz_correct", answer.get("correct"));
            }
            destinations.add(destination);
        }
        destinations.sort(Comparator.comparingLong(d -> Json.lng(d, "day", 0)));
        return destinations;
    }
}
