package com.selvovia.kaa.data.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Adapts dates across a variety of data formats.
 * <p>
 * Serializes as a short date with the US locale; deserializes an ISO offset date-time, or
 * falls back to an ISO date at the start of the day in the system zone.
 */
public class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {
    private static final String SHORT_DATE_PATTERN = "yyyy-MM-dd";

    @Override
    public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        // Built per call because SimpleDateFormat is not thread-safe. Output keeps only the day,
        // in the device's default zone, so time of day is lost.
        SimpleDateFormat dateFormat = new SimpleDateFormat(SHORT_DATE_PATTERN, Locale.US);
        return new JsonPrimitive(dateFormat.format(date));
    }

    @Override
    public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Date date;
        try {
            // Requires an offset, e.g. "Z" or "+02:00". A value without one falls to the date-only
            // parse.
            ZonedDateTime dateTime = ZonedDateTime.parse(jsonElement.getAsString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            date = DateTimeUtils.toDate(dateTime.toInstant());
        } catch (Exception e) {
            // If this parse also fails, its exception propagates to Gson.
            LocalDate date1 = LocalDate.parse(jsonElement.getAsString(), DateTimeFormatter.ISO_DATE);
            // Midnight in the device's zone, so the resulting instant differs between devices in
            // different zones.
            date = DateTimeUtils.toDate(date1.atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        return date;
    }
}
