package com.selvovia.kaa.ui.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.selvovia.kaa.AppServer;
import com.selvovia.kaa.server.Store;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers for a shown journey map. */
public final class MapViews {
    private MapViews() {
    }

    /** Waits for the map to finish loading and returns its tile view. */
    public static MapTileView tiles(MapView map) {
        AppServer.waitFor(() -> map.getChildAt(0) instanceof MapTileView);
        return (MapTileView) map.getChildAt(0);
    }

    public static List<Object> markerTags(MapTileView tiles) {
        List<Object> tags = new ArrayList<>();
        ViewGroup markers = tiles.getMarkerLayout();
        for (int i = 0; i < markers.getChildCount(); i++) {
            tags.add(markers.getChildAt(i).getTag());
        }
        return tags;
    }

    /** Taps the marker at the given index, as the user would, until the condition holds. */
    public static void tapMarker(MapTileView tiles, int index, BooleanSupplier shown) {
        View marker = tiles.getMarkerLayout().getChildAt(index);
        AppServer.waitFor(() -> {
            float x = (marker.getLeft() + marker.getRight()) / 2f - tiles.getScrollX();
            float y = (marker.getTop() + marker.getBottom()) / 2f - tiles.getScrollY();
            tiles.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            return shown.getAsBoolean();
        });
    }

    /** The date of a destination's day of the program. */
    public static LocalDate dayOfProgram(Store store, int day) {
        return LocalDate.parse(store.get("promotions", 1).get("starts_on").getAsString()).plusDays(day - 1);
    }

    /** Stores an entry of 45 minutes for the user on that date. */
    public static void logDay(Store store, long userId, LocalDate date) {
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", userId);
        entry.addProperty("recorded_on", date.toString());
        entry.addProperty("exercise_minutes", 45);
        store.insert("entries", entry);
    }
}
