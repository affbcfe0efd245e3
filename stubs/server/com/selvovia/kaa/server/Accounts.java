/*
 * Stand-in for the app's REST server (not the real server): sign-in and the calls made around it. A user's
 * stored record holds, next to what the app reads, its "password", "mobile_access" (false: 403) and
 * "login_errors" (non-empty: 409 with those errors); a promotion disabled before today gives 423. The header a
 * sign-in hands out stays the user's after a change of e-mail or password; any other Basic header must carry both.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class Accounts {
    /** Members of a stored user that only the server reads. */
    static final String[] PRIVATE_MEMBERS = {"password", "mobile_access", "login_errors"};

    private final Store store;

    Accounts(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.open("POST", "authenticate", this::authenticate);
        router.open("POST", "users/validate", this::validate);
        router.authorized("POST", "requests", this::trackRequest);
    }

    static String basicHeader(String email, String password) {
        String credentials = email + ":" + password;
        return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject findByEmail(String email) {
        List<JsonObject> users = email == null ? List.of()
                : store.where("users", user -> email.trim().equalsIgnoreCase(Json.str(user, "email")));
        return users.isEmpty() ? null : users.get(0);
    }

    /** The user a sign-in gave this header to, or whose e-mail and password the Basic header carries, or null. */
    JsonObject authorize(String header) {
        List<JsonObject> sessions = store.where("sessions", session -> header.equals(Json.str(session, "header")));
        if (!sessions.isEmpty()) {
            return store.find("users", Json.lng(sessions.get(0), "user_id", 0));
        }
        if (!header.startsWith("Basic ")) {
            return null;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        if (colon < 0) {
            return null;
        }
        JsonObject user = findByEmail(credentials.substring(0, colon));
        return user != null && credentials.substring(colon + 1).equals(Json.str(user, "password")) ? user : null;
    }

    private Reply authenticate(Call call) {
        JsonObject credentials = call.jsonObject();
        String email = Json.str(credentials, "email");
        String password = Json.str(credentials, "password");
        JsonObject user = findByEmail(email);
        if (user == null || password == null || !password.equals(Json.str(user, "password"))) {
            throw new HttpError(401, "The e-mail address or password is not correct.");
        }
        if (!Json.bool(user, "mobile_access", true)) {
            throw new HttpError(403, "Mobile access is turned off for this account.");
        }
        if (Json.array(user, "login_errors").size() > 0) {
            List<String> errors = new ArrayList<>();
            Json.array(user, "login_errors").forEach(error -> errors.add(error.getAsString()));
            throw new HttpError(409, errors);
        }
        JsonObject promotion = store.find("promotions", Json.lng(user, "promotion_id", 0));
        LocalDate disabledOn = Json.date(promotion, "disabled_on");
        if (promotion == null || disabledOn != null && LocalDate.now().isAfter(disabledOn)) {
            throw new HttpError(423, "The program is not active.");
        }
        JsonObject authentication = new JsonObject();
        authentication.addProperty("auth_basic_header", basicHeader(Json.str(user, "email"), password));
        authentication.addProperty("user_id", Json.lng(user, "id", 0));
        JsonObject session = new JsonObject();
        session.add("header", authentication.get("auth_basic_header"));
        session.add("user_id", authentication.get("user_id"));
        store.insert("sessions", session);
        return Reply.ok(authentication);
    }

    /** The forgot-password request: records a reset for a known e-mail address. */
    private Reply validate(Call call) {
        JsonObject user = findByEmail(Json.str(call.jsonObject(), "email"));
        if (user == null) {
            throw HttpError.notFound("user");
        }
        JsonObject reset = new JsonObject();
        reset.addProperty("user_id", Json.lng(user, "id", 0));
        reset.addProperty("created_at", OffsetDateTime.now().toString());
        store.insert("password_resets", reset);
        return Reply.noContent();
    }

    private Reply trackRequest(Call call) {
        JsonObject request = call.json().isJsonObject() ? call.jsonObject() : new JsonObject();
        request.addProperty("user_id", call.userId());
        request.addProperty("created_at", OffsetDateTime.now().toString());
        store.insert("tracked_requests", request);
        return Reply.noContent();
    }
}
