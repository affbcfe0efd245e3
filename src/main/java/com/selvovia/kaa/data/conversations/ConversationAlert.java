/*
 * Parses a realtime alert with the app's Gson into its type and an unparsed data element, which
 * callers convert according to the type.
 */
package com.selvovia.kaa.data.conversations;

import com.google.gson.JsonElement;
import com.selvovia.kaa.util.JsonUtils;

/**
 * A realtime "conversationAlert" event: {"type": "message" | "conversation" | "remove_conversation",
 * "data": {...}}.
 */
public class ConversationAlert {
    private String type;
    private JsonElement data;

    public static ConversationAlert deserialize(String json) {
        return JsonUtils.getGson().fromJson(json, ConversationAlert.class);
    }

    public String getType() {
        return type;
    }

    public JsonElement getData() {
        return data;
    }
}
