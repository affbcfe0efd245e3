/*
 * Stand-in for the app's REST server (not the real server): an error a handler raises, answered with its status code
 * and, when given, the {"errors": [...]} body the app reads (JsonUtils.parseError).
 */
package com.selvovia.kaa.server;

import java.util.Collections;
import java.util.List;

public class HttpError extends RuntimeException {
    final int status;
    final List<String> errors;

    public HttpError(int status, String message) {
        this(status, Collections.singletonList(message));
    }

    public HttpError(int status, List<String> errors) {
        super(status + " " + errors);
        this.status = status;
        this.errors = errors;
    }

    public static HttpError notFound(String what) {
        return new HttpError(404, what + " not found");
    }
}
