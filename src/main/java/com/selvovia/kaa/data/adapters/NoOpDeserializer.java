/*
 * Keeps a JSON element unparsed by storing its compact text in a new SerializedData, so {"a":1} is
 * saved as that same string for later decoding.
 */
package com.selvovia.kaa.data.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.selvovia.kaa.data.base.SerializedData;

import java.lang.reflect.Type;

public class NoOpDeserializer implements JsonDeserializer<SerializedData> {
    @Override
    public SerializedData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        SerializedData serializedData = new SerializedData();
        serializedData.setData(json.toString());
        return serializedData;
    }
}
