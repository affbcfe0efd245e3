/*
 * Stand-in for the app's socket.io realtime server (not the real server): the app reaches REST and realtime through
 * one base URL, so the REST port hands /socket.io/ requests on to the netty-socketio server on its own loopback port.
 * Only the polling transport passes (the JDK server can't switch protocols); the client's websocket upgrade probe
 * fails and it keeps polling.
 */
package com.selvovia.kaa.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

class SocketProxy implements HttpHandler {
    private final int realtimePort;

    SocketProxy(int realtimePort) {
        this.realtimePort = realtimePort;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null && query.contains("transport=websocket")) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            URL target = new URL("http", "127.0.0.1", realtimePort,
                                 exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setRequestMethod(exchange.getRequestMethod());
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                if (!header.getKey().equalsIgnoreCase("Host") && !header.getKey().equalsIgnoreCase("Content-Length")) {
                    connection.setRequestProperty(header.getKey(), String.join(",", header.getValue()));
                }
            }
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            if (body.length > 0) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream response = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] answer = response == null ? new byte[0] : response.readAllBytes();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                String name = header.getKey();
                if (name != null && !name.equalsIgnoreCase("Content-Length") && !name.equalsIgnoreCase("Transfer-Encoding")
                    && !name.equalsIgnoreCase("Connection")) {
                    exchange.getResponseHeaders().put(name, header.getValue());
                }
            }
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            if (answer.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        } finally {
            exchange.close();
        }
    }
}
