/*
 * Stand-in for the app's REST server (not the real server): a handler's answer, a status and an optional JSON body.
 * data(...) builds the {"data": [...], "meta": {...}} envelope the app's DataResponse reads; file(...) answers raw bytes.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Reply {
    final int status;
    final JsonElement body;
    byte[] bytes;
    String contentType = "application/json; charset=utf-8";

    public Reply(int status, JsonElement body) {
        this.status = status;
        this.body = body;
    }

    public static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    public static Reply noContent() {
        return new Reply(204, null);
    }

    public static Reply data(Iterable<? extends JsonElement> items) {
        return data(200, items);
    }

    public static Reply data(int status, Iterable<? extends JsonElement> items) {
        JsonArray data = new JsonArray();
        for (JsonElement item : items) {
            data.add(item);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("count", data.size());
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        envelope.add("meta", meta);
        return new Reply(status, envelope);
    }

    public static Reply file(String contentType, byte[] bytes) {
        Reply reply = new Reply(200, null);
        reply.contentType = contentType;
        reply.bytes = bytes;
        return reply;
    }

    public static Reply one(JsonElement item) {
        return data(java.util.Collections.singletonList(item));
    }
}
