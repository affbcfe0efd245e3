/*
 * Stand-in for the app's REST server (not the real server): its in-memory state. A JSON object of named collections
 * (arrays of objects with an "id"), first loaded from the data file. A string "today", "today+N" or "today-N" in the
 * data file is read as that ISO date, so the program's dates follow the clock.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Store {
    private static final Pattern RELATIVE_DATE = Pattern.compile("today(?:([+-])(\\d+))?");

    private final Map<String, List<JsonObject>> collections = new TreeMap<>();

    public Store(Reader data) {
        JsonObject root = JsonParser.parseReader(data).getAsJsonObject();
        for (Map.Entry<String, JsonElement> collection : root.entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : collection.getValue().getAsJsonArray()) {
                items.add(resolveDates(item).getAsJsonObject());
            }
            collections.put(collection.getKey(), items);
        }
    }

    private static JsonElement resolveDates(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> member : object.entrySet()) {
                member.setValue(resolveDates(member.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher matcher = RELATIVE_DATE.matcher(element.getAsString());
            if (matcher.matches()) {
                long days = matcher.group(2) == null ? 0 : Long.parseLong(matcher.group(2));
                return new JsonPrimitive(LocalDate.now().plusDays("-".equals(matcher.group(1)) ? -days : days).toString());
            }
        }
        return element;
    }

    private List<JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** Copies of the items of a collection, in stored order. */
    public synchronized List<JsonObject> all(String name) {
        return collection(name).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> filter) {
        return collection(name).stream().filter(filter).map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** A copy of the item with this id, or null. */
    public synchronized JsonObject find(String name, long id) {
        for (JsonObject item : collection(name)) {
            if (item.has("id") && item.get("id").getAsLong() == id) {
                return item.deepCopy();
            }
        }
        return null;
    }

    public JsonObject get(String name, long id) {
        JsonObject item = find(name, id);
        if (item == null) {
            throw HttpError.notFound(name + " " + id);
        }
        return item;
    }

    /** Stores a copy of the item under the next free id and returns it with that id. */
    public synchronized JsonObject insert(String name, JsonObject item) {
        long next = 1;
        for (JsonObject existing : collection(name)) {
            next = Math.max(next, existing.get("id").getAsLong() + 1);
        }
        JsonObject stored = item.deepCopy();
        stored.addProperty("id", next);
        collection(name).add(stored);
        return stored.deepCopy();
    }

    /** Sets the given members on the stored item and returns the updated copy. */
    public synchronized JsonObject update(String name, long id, JsonObject changes) {
        for (JsonObject item : collection(name)) {
            if (item.get("id").getAsLong() == id) {
                for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                    if (!change.getKey().equals("id")) {
                        item.add(change.getKey(), change.getValue().deepCopy());
                    }
                }
                return item.deepCopy();
            }
        }
        throw HttpError.notFound(name + " " + id);
    }

    /** Removes the item and returns it. */
    public synchronized JsonObject delete(String name, long id) {
        List<JsonObject> items = collection(name);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).get("id").getAsLong() == id) {
                return items.remove(i);
            }
        }
        throw HttpError.notFound(name + " " + id);
    }

    /** Whether some stored item holds this string, at any depth. */
    public synchronized boolean mentions(String value) {
        JsonPrimitive wanted = new JsonPrimitive(value);
        return collections.values().stream().flatMap(List::stream).anyMatch(item -> holds(item, wanted));
    }

    private static boolean holds(JsonElement element, JsonPrimitive wanted) {
        if (element.isJsonObject()) {
            return element.getAsJsonObject().entrySet().stream().anyMatch(member -> holds(member.getValue(), wanted));
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (holds(item, wanted)) {
                    return true;
                }
            }
            return false;
        }
        return wanted.equals(element);
    }
}
