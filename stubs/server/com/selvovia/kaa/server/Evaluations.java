/*
 * Stand-in for the app's REST server (not the real server): evaluation definitions of the signed-in user's promotion,
 * submitted evaluations (stored; a stored one moves its definition from the user's active to completed ids), app
 * feedback and contact requests (stored; an empty field gives 422).
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Evaluations {
    private final Store store;

    Evaluations(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "evaluation_definitions/{id}", call -> Reply.one(definition(call, call.longParam("id"))));
        router.authorized("POST", "evaluations", this::submit);
        router.authorized("POST", "feedback", call -> form(call, "feedback", "name", "email", "feedback"));
        router.authorized("POST", "contact_requests", call -> form(call, "contact_requests",
                "first_name", "last_name", "email", "organization", "phone", "comments"));
    }

    private JsonObject definition(Call call, long id) {
        JsonObject definition = store.find("evaluation_definitions", id);
        if (definition == null || Json.lng(definition, "promotion_id", 0) != Json.lng(call.user(), "promotion_id", 0)) {
            throw HttpError.notFound("evaluation definition");
        }
        return definition;
    }

    private Reply submit(Call call) {
        JsonObject answers = call.jsonObject();
        JsonObject definition = definition(call, Json.lng(answers, "evaluation_definition_id", 0));
        List<String> visible = Arrays.asList(Json.str(definition, "visible_questions").split(","));
        List<String> missing = new ArrayList<>();
        for (JsonElement element : Json.array(definition, "questions")) {
            JsonObject question = element.getAsJsonObject();
            String name = Json.str(question, "name");
            JsonElement answer = answers.get(name);
            if (visible.contains(name) && Json.bool(question, "is_required", false)
                    && (answer == null || answer.isJsonNull() || answer.getAsString().trim().isEmpty())) {
                missing.add(name + " is required");
            }
        }
        if (!missing.isEmpty()) {
            throw new HttpError(422, missing);
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("user_id", call.userId());
        evaluation.add("evaluation_definition_id", definition.get("id"));
        evaluation.add("answers", answers);
        store.insert("evaluations", evaluation);
        return Reply.noContent();
    }

    /** Stores the sent form in the collection once every one of the fields is filled. */
    private Reply form(Call call, String collection, String... fields) {
        JsonObject form = call.jsonObject();
        List<String> missing = new ArrayList<>();
        for (String field : fields) {
            String value = Json.str(form, field);
            if (value == null || value.trim().isEmpty()) {
                missing.add(field + " is required");
            }
        }
        if (!missing.isEmpty()) {
            throw new HttpError(422, missing);
        }
        form.addProperty("user_id", call.userId());
        store.insert(collection, form);
        return Reply.noContent();
    }
}
