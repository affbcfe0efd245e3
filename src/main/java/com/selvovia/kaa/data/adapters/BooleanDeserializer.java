/*
 * Converts a JSON primitive into a Boolean for Gson, accepting a real boolean, a number or a
 * string and falling back to string rules.
 */
package com.selvovia.kaa.data.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Reads a boolean written as true/false, as a number (0 is false) or as a string ("true", "1").
 */
public class BooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        } else if (primitive.isNumber()) {
            // getAsInt truncates, so 0.5 becomes 0 and reads false, while 2 or -1 read true.
            return primitive.getAsInt() != 0;
        }
        String value = primitive.getAsString();
        // "TRUE" or "True" read true; "yes", "01" or " 1" read false.
        return value.equalsIgnoreCase("true") || value.equals("1");
    }
}
