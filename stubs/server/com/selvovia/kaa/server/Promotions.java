/*
 * Stand-in for the app's REST server (not the real server): the signed-in user's promotion and its custom
 * content. The promotion is served as stored, with today's date and its current competition (whose state is
 * worked out from its dates) added; the prestart message gives the program's start date (starts_on).
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Promotions {
    private final Store store;

    Promotions(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "promotions/current", call -> Reply.one(view(current(call))));
        router.authorized("GET", "promotions/{id}/custom_content", this::customContent);
    }

    /** The stored promotion of the signed-in user. */
    JsonObject current(Call call) {
        return store.get("promotions", Json.lng(call.user(), "promotion_id", 0));
    }

    /** The promotion at the path's {id}: 404 if unknown, 403 if it isn't the user's. */
    JsonObject fromPath(Call call) {
        JsonObject promotion = store.get("promotions", call.longParam("id"));
        if (promotion.get("id").getAsLong() != Json.lng(call.user(), "promotion_id", 0)) {
            throw new HttpError(403, "not a member of this promotion");
        }
        return promotion;
    }

    JsonObject view(JsonObject promotion) {
        promotion.addProperty("current_date", LocalDate.now().toString());
        promotion.add("current_competition", currentCompetition(promotion.get("id").getAsLong()));
        return promotion;
    }

    /** Of the promotion's competitions, the first not yet over, else the last one; null if it has none. */
    JsonElement currentCompetition(long promotionId) {
        List<JsonObject> competitions = store.where("competitions", c -> Json.lng(c, "promotion_id", 0) == promotionId);
        competitions.sort(Comparator.comparing(c -> Json.date(c, "competition_ends_on")));
        if (competitions.isEmpty()) {
            return null;
        }
        LocalDate today = LocalDate.now();
        JsonObject competition = competitions.stream()
                                             .filter(c -> !today.isAfter(Json.date(c, "competition_ends_on")))
                                             .findFirst()
                                             .orElse(competitions.get(competitions.size() - 1));
        competition.addProperty("active", within(competition, "enrollment_starts_on", "competition_ends_on"));
        competition.addProperty("during_enrollment", within(competition, "enrollment_starts_on", "enrollment_ends_on"));
        competition.addProperty("during_competition", within(competition, "competition_starts_on", "competition_ends_on"));
        for (JsonElement element : Json.array(competition, "behaviors")) {
            JsonObject behavior = element.getAsJsonObject();
            if (!Json.has(behavior, "start") || !Json.has(behavior, "end")) {
                continue;
            }
            behavior.addProperty("start_utc", Json.date(behavior, "start").atStartOfDay(ZoneOffset.UTC).toEpochSecond());
            behavior.addProperty("end_utc",
                                 Json.date(behavior, "end").plusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond() - 1);
        }
        return competition;
    }

    private static boolean within(JsonObject object, String from, String to) {
        LocalDate today = LocalDate.now();
        return !today.isBefore(Json.date(object, from)) && !today.isAfter(Json.date(object, to));
    }

    private Reply customContent(Call call) {
        JsonObject promotion = fromPath(call);
        long promotionId = promotion.get("id").getAsLong();
        String category = call.query("category");
        List<JsonObject> items = store.where("custom_content", item ->
                Json.lng(item, "promotion_id", 0) == promotionId
                && (category == null || category.equals(Json.str(item, "category"))));
        items.sort(Comparator.comparing((JsonObject item) -> Json.str(item, "category"))
                             .thenComparingLong(item -> Json.lng(item, "sequence", 0)));
        for (JsonObject item : items) {
            if ("prestart".equals(Json.str(item, "category")) && "message".equals(Json.str(item, "key"))) {
                item.addProperty("content_html", "<p>" + Json.date(promotion, "starts_on")
                        .format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US)) + "</p>");
            }
        }
        return Reply.data(items);
    }
}
