/*
 * Stand-in for the app's REST server (not the real server): one HTTP request as the handlers see it: path
 * parameters, query parameters, the JSON body and the signed-in user.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> headers;
    final String body;
    final byte[] bytes;
    JsonObject user;

    Call(String method, String path, String rawQuery, Map<String, String> headers, byte[] bytes) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.bytes = bytes;
        this.body = new String(bytes, StandardCharsets.UTF_8);
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    query.put(decode(pair), "");
                }
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String param(String name) {
        return params.get(name);
    }

    public long longParam(String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw new HttpError(400, name + " must be a number");
        }
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public JsonElement json() {
        if (body == null || body.isBlank()) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            throw new HttpError(400, "body is not JSON");
        }
    }

    public JsonObject jsonObject() {
        JsonElement json = json();
        if (!json.isJsonObject()) {
            throw new HttpError(400, "a JSON object is expected");
        }
        return json.getAsJsonObject();
    }

    /** The signed-in user of an authorized route. */
    public JsonObject user() {
        return user;
    }

    public long userId() {
        return user.get("id").getAsLong();
    }
}
