/*
 * Stand-in for the app's REST server (not the real server): small readers for the stored JSON objects.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class Json {
    private Json() {
    }

    static boolean has(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull();
    }

    static String str(JsonObject object, String key) {
        return has(object, key) ? object.get(key).getAsString() : null;
    }

    static long lng(JsonObject object, String key, long fallback) {
        return has(object, key) ? object.get(key).getAsLong() : fallback;
    }

    static boolean bool(JsonObject object, String key, boolean fallback) {
        return has(object, key) ? object.get(key).getAsBoolean() : fallback;
    }

    /** The date part of an ISO date or date-time member, or null. */
    static LocalDate date(JsonObject object, String key) {
        String value = str(object, key);
        return value == null ? null : LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
    }

    static JsonArray array(JsonObject object, String key) {
        return has(object, key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    static JsonArray toArray(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
