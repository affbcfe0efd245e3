/*
 * Stand-in for the app's REST server (not the real server): file uploads. POST /files takes a multipart body with
 * a part "file", keeps its bytes in memory and answers {"files": [{"url": "/uploads/<n>-<name>"}]}; GET on that
 * url serves the bytes back.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Uploads implements HttpHandler {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILE_NAME = Pattern.compile("name=\"file\"(?:; filename=\"([^\"]*)\")?");

    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Function<String, JsonObject> authorizer;

    Uploads(Function<String, JsonObject> authorizer) {
        this.authorizer = authorizer;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("GET") && uploads.containsKey(path)) {
                send(exchange, 200, uploads.get(path), "application/octet-stream");
            } else if (exchange.getRequestMethod().equals("POST") && path.equals("/files")) {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                if (authorization == null || authorizer.apply(authorization) == null) {
                    send(exchange, 401, "{\"errors\":[\"not signed in\"]}".getBytes(StandardCharsets.UTF_8), "application/json");
                } else {
                    upload(exchange, body);
                }
            } else {
                send(exchange, 404, new byte[0], null);
            }
        } finally {
            exchange.close();
        }
    }

    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = BOUNDARY.matcher(type);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher name = FILE_NAME.matcher(text);
        if (!boundary.find() || !name.find()) {
            send(exchange, 422, "{\"errors\":[\"a part named file is expected\"]}".getBytes(StandardCharsets.UTF_8),
                 "application/json");
            return;
        }
        int start = text.indexOf("\r\n\r\n", name.end()) + 4;
        int end = text.indexOf("\r\n--" + boundary.group(1), start);
        String url = "/uploads/" + (uploads.size() + 1) + "-" + (name.group(1) == null ? "file" : name.group(1));
        uploads.put(url, Arrays.copyOfRange(body, start, end));
        JsonObject file = new JsonObject();
        file.addProperty("url", url);
        JsonArray files = new JsonArray();
        files.add(file);
        JsonObject answer = new JsonObject();
        answer.add("files", files);
        send(exchange, 201, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
