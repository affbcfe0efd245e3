/*
 * Stand-in for the app's REST server (not the real server): a tiny router on the JDK's HTTP server. Paths are
 * patterns such as "users/{id}/entries"; a literal segment wins over a {parameter}. Authorized routes resolve the
 * Basic Authorization header to a stored user (401 otherwise).
 */
package com.selvovia.kaa.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Routes each request by splitting its path on slashes and trying every route with the same number
 * of segments, which captures {name} segments as parameters. Among matching routes with the
 * request's method, the one with the most literal segments wins, and a tie keeps the route
 * registered first. A path that matches only under other methods gives 405; a path that matches
 * nothing gives 404. An HttpError becomes an {"errors": ...} body with its status, and any other
 * RuntimeException becomes a 500. An empty answer is sent with length -1 and no Content-Type.
 */
public class Router implements HttpHandler {

    public interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean authorized;
        final Handler handler;

        Route(String method, String pattern, boolean authorized, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.authorized = authorized;
            this.handler = handler;
        }

        /** -1 when the path doesn't match, else the number of literal segments matched. */
        int match(String[] path, Map<String, String> params) {
            if (path.length != segments.length) {
                return -1;
            }
            int literals = 0;
            for (int i = 0; i < path.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (segment.equals(path[i])) {
                    literals++;
                } else {
                    return -1;
                }
            }
            return literals;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final List<Route> routes = new ArrayList<>();
    private final Function<String, JsonObject> authorizer;

    /** authorizer maps an Authorization header value to the signed-in user, or null. */
    public Router(Function<String, JsonObject> authorizer) {
        this.authorizer = authorizer;
    }

    /** A route open to anyone. */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** A route for the signed-in user. */
    public void authorized(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (HttpError e) {
            JsonObject body = new JsonObject();
            body.add("errors", GSON.toJsonTree(e.errors));
            reply = new Reply(e.status, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.add("errors", GSON.toJsonTree(List.of(String.valueOf(e))));
            reply = new Reply(500, body);
        }
        byte[] bytes = reply.bytes != null ? reply.bytes
                : reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = split(exchange.getRequestURI().getPath());
        Route best = null;
        Map<String, String> bestParams = null;
        int bestScore = -1;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = new HashMap<>();
            int score = route.match(path, params);
            if (score < 0) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(method) && score > bestScore) {
                best = route;
                bestParams = params;
                bestScore = score;
            }
        }
        if (best == null) {
            throw new HttpError(pathKnown ? 405 : 404, method + " " + exchange.getRequestURI().getPath());
        }

        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Call call = new Call(method, exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(),
                             headers, body);
        call.params.putAll(bestParams);
        if (best.authorized) {
            String authorization = call.header("Authorization");
            call.user = authorization == null ? null : authorizer.apply(authorization);
            if (call.user == null) {
                throw new HttpError(401, "not signed in");
            }
        }
        return best.handler.handle(call);
    }
}
