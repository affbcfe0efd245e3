/*
 * Stand-in for the app's REST server (not the real server): image uploads and the images the app loads. An upload
 * (multipart part "file", a PNG, JPEG, GIF or WebP) is kept in the store's "files" and answered {"files": [{"url"}]};
 * GET /images/[theme/]path serves an uploaded file, or, for a path the stored data names, a plain square PNG.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Uploads implements HttpHandler {
    static final String IMAGES = "/images/";

    private final Store store;

    Uploads(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("POST", "files", this::upload);
    }

    private Reply upload(Call call) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new HttpError(400, "a multipart body is expected");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.bytes;
        String name = null;
        byte[] content = null;
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int next = indexOf(body, boundary, start + boundary.length);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                int file = headers.indexOf("filename=\"");
                name = file < 0 ? "upload" : headers.substring(file + 10, headers.indexOf('"', file + 10));
                content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        if (content == null) {
            throw new HttpError(400, "the part \"file\" is missing");
        }
        String contentType = imageType(content);
        if (contentType == null) {
            throw new HttpError(422, "The file is not an image.");
        }
        JsonObject file = new JsonObject();
        file.addProperty("user_id", call.userId());
        file.addProperty("content_type", contentType);
        file.addProperty("data", Base64.getEncoder().encodeToString(content));
        long id = store.insert("files", file).get("id").getAsLong();
        JsonObject url = new JsonObject();
        url.addProperty("url", IMAGES + "uploads/" + id + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
        store.update("files", id, url);

        JsonObject reply = new JsonObject();
        JsonArray files = new JsonArray();
        files.add(url);
        reply.add("files", files);
        return Reply.ok(reply);
    }

    /** The uploaded file stored under this url, or null. */
    JsonObject uploaded(String url) {
        List<JsonObject> files = store.where("files", file -> url.equals(Json.str(file, "url")));
        return files.isEmpty() ? null : files.get(0);
    }

    private static String imageType(byte[] bytes) {
        if (startsWith(bytes, 0, new byte[]{(byte) 0x89, 'P', 'N', 'G'})) {
            return "image/png";
        }
        if (startsWith(bytes, 0, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF})) {
            return "image/jpeg";
        }
        if (startsWith(bytes, 0, "GIF8".getBytes(StandardCharsets.ISO_8859_1))) {
            return "image/gif";
        }
        if (startsWith(bytes, 0, "RIFF".getBytes(StandardCharsets.ISO_8859_1))
            && startsWith(bytes, 8, "WEBP".getBytes(StandardCharsets.ISO_8859_1))) {
            return "image/webp";
        }
        return null;
    }

    private static boolean startsWith(byte[] bytes, int offset, byte[] prefix) {
        return bytes.length >= offset + prefix.length
               && Arrays.equals(Arrays.copyOfRange(bytes, offset, offset + prefix.length), prefix);
    }

    private static int indexOf(byte[] bytes, byte[] wanted, int from) {
        for (int i = Math.max(from, 0); i <= bytes.length - wanted.length; i++) {
            if (startsWith(bytes, i, wanted)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rest = path.substring(IMAGES.length());
        int slash = rest.indexOf('/');
        if (slash > 0) {
            String theme = rest.substring(0, slash);
            if (!store.where("promotions", promotion -> theme.equals(Json.str(promotion, "theme"))).isEmpty()) {
                rest = rest.substring(slash + 1);
            }
        }
        JsonObject file = uploaded(IMAGES + rest);
        byte[] bytes = null;
        String contentType = "image/png";
        if (file != null) {
            bytes = Base64.getDecoder().decode(Json.str(file, "data"));
            contentType = Json.str(file, "content_type");
        } else if (store.mentions(IMAGES + rest)) {
            bytes = square(rest.hashCode() & 0xFFFFFF);
        }
        if (!"GET".equals(exchange.getRequestMethod()) || bytes == null) {
            exchange.sendResponseHeaders("GET".equals(exchange.getRequestMethod()) ? 404 : 405, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** A 16 x 16 PNG of one colour. */
    static byte[] square(int rgb) {
        int size = 16;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflater.write(0);
                for (int x = 0; x < size; x++) {
                    deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(header);
            data.writeInt(size);
            data.writeInt(size);
            data.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
