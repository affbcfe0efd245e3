/*
 * Stand-in for the app's REST server and tile host (not the real ones): a map's tiles as one zip, built in memory
 * from the map's settings in the signed-in user's promotion. Zoom z runs from min_zoom to scale_zoom, where the
 * image is image_width x image_height at scale_zoom and half as large at each zoom below; each zoom is a folder of
 * <column>-<row>-tile.png files of tile_size pixels, plain generated colours (a checkerboard, darker per zoom).
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class Maps {
    private final Store store;

    Maps(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "maps/{id}/zipped_tiles", this::zippedTiles);
    }

    /** The settings of the promotion's map with this id: from its maps, else from a route on that map; or null. */
    static JsonObject settings(JsonObject promotion, long mapId) {
        for (JsonElement map : Json.array(promotion, "maps")) {
            if (Json.lng(map.getAsJsonObject(), "id", -1) == mapId && Json.has(map.getAsJsonObject(), "settings")) {
                return map.getAsJsonObject().getAsJsonObject("settings");
            }
        }
        List<JsonObject> routes = new ArrayList<>();
        if (Json.has(promotion, "route")) {
            routes.add(promotion.getAsJsonObject("route"));
        }
        while (!routes.isEmpty()) {
            JsonObject route = routes.remove(0);
            if (Json.lng(route, "map_id", -1) == mapId && Json.has(route, "settings")) {
                return route.getAsJsonObject("settings");
            }
            Json.array(route, "routes").forEach(child -> routes.add(child.getAsJsonObject()));
        }
        return null;
    }

    private Reply zippedTiles(Call call) {
        JsonObject promotion = store.get("promotions", Json.lng(call.user(), "promotion_id", 0));
        JsonObject settings = settings(promotion, call.longParam("id"));
        if (settings == null) {
            throw HttpError.notFound("map " + call.longParam("id"));
        }
        int tileSize = (int) Json.lng(settings, "tile_size", 256);
        int scaleZoom = (int) Json.lng(settings, "scale_zoom", 0);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (int zoom = (int) Json.lng(settings, "min_zoom", 0); zoom <= scaleZoom; zoom++) {
                int factor = 1 << (scaleZoom - zoom);
                int columns = (int) Math.ceil(Json.lng(settings, "image_width", 0) / (double) factor / tileSize);
                int rows = (int) Math.ceil(Json.lng(settings, "image_height", 0) / (double) factor / tileSize);
                out.putNextEntry(new ZipEntry(zoom + "/"));
                out.closeEntry();
                for (int row = 0; row < rows; row++) {
                    for (int column = 0; column < columns; column++) {
                        out.putNextEntry(new ZipEntry(zoom + "/" + column + "-" + row + "-tile.png"));
                        out.write(tile(tileSize, (column + row) % 2 == 0 ? 0xA5D6A7 : 0x81D4FA, scaleZoom - zoom));
                        out.closeEntry();
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.file("application/zip", zip.toByteArray());
    }

    /** A square PNG of one colour, darkened by 16 per step below the full zoom. */
    private static byte[] tile(int size, int rgb, int darker) {
        int shade = 16 * darker;
        int color = Math.max(0, (rgb >> 16) - shade) << 16 | Math.max(0, (rgb >> 8 & 0xFF) - shade) << 8
                | Math.max(0, (rgb & 0xFF) - shade);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, color);
        image.setRGB(0, 0, size, size, pixels, 0, size);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
