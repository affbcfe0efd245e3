/*
 * Builds a list of UserLike objects from JSON that is either a bare array or an object whose
 * "data" field holds the array. A dedicated Gson maps snake_case keys to fields and reads
 * primitive booleans through BooleanDeserializer.
 */
package com.selvovia.kaa.data.adapters;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.data.likes.UserLike;

import java.lang.reflect.Type;
import java.util.List;

public class LikesDeserializer implements JsonDeserializer<List<UserLike>> {
    @Override
    public List<UserLike> deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Type listType = new TypeToken<List<UserLike>>() {
        }.getType();

        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

        List<UserLike> likes;
        // Parsing an object as an array throws, so an object such as {"data":[...]} falls through
        // to the second attempt.
        try {
            likes = gson.fromJson(json.getAsJsonArray(), listType);
        } catch (Exception e) {
            try {
                JsonArray data = json.getAsJsonObject().getAsJsonArray("data");
                likes = gson.fromJson(data, listType);
            } catch (Exception f) {
                // Both stack traces are printed to show why each form failed, then only the
                // fallback's exception is rethrown.
                e.printStackTrace();
                f.printStackTrace();
                throw f;
            }
        }

        return likes;
    }
}
