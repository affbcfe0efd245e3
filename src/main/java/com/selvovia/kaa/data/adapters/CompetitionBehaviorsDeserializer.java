/*
 * Turns a JSON payload into a list of CompetitionBehavior objects, accepting either a bare array
 * or an object that wraps the array under "data". A private Gson maps snake_case keys to camelCase
 * fields, for example "point_value" to pointValue.
 */
package com.selvovia.kaa.data.adapters;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;

import java.lang.reflect.Type;
import java.util.List;

public class CompetitionBehaviorsDeserializer implements JsonDeserializer<List<CompetitionBehavior>> {
    @Override
    public List<CompetitionBehavior> deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Type listType = new TypeToken<List<CompetitionBehavior>>() {
        }.getType();

        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

        List<CompetitionBehavior> competitionBehaviors;
        // getAsJsonArray throws when the element is an object, which sends a wrapped payload to
        // the "data" fallback.
        try {
            competitionBehaviors = gson.fromJson(json.getAsJsonArray(), listType);
        } catch (Exception e) {
            try {
                competitionBehaviors = gson.fromJson(json.getAsJsonObject().getAsJsonArray("data"), listType);
            } catch (Exception e1) {
                // A failure in the fallback is rethrown, so the caller sees the second error and
                // not the first.
                throw e1;
            }
        }

        return competitionBehaviors;
    }
}
