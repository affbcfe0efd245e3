/*
 * Stand-in for the app's REST server and for the Validic and Fitbit sign-in pages (not the real services): the Validic
 * apps of the data file and a Fitbit start, each as a page on this server that stands for the provider's
 * authorization; opening it authorizes the connection and names the app's return url. A Validic app's logo is a
 * whole URL, as the app loads it as given. Finalizing a Validic authorization stores the user's Validic connection;
 * either connection becomes the user's active device, and a disconnect removes it.
 */
package com.selvovia.kaa.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

class Devices {
    private final Store store;

    Devices(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.authorized("GET", "validic/apps", this::validicApps);
        router.authorized("POST", "validic/finalize", this::finalizeValidic);
        router.authorized("DELETE", "validic", call -> disconnect(call, "VALIDIC"));
        router.authorized("POST", "fitbit/begin", this::beginFitbit);
        router.authorized("DELETE", "fitbit", call -> disconnect(call, "FITBIT"));
        router.open("GET", "authorize/{token}", this::authorize);
    }

    /** A provider page for the user: opening it authorizes the device and hands back the return url. */
    private String authorizationUrl(Call call, JsonObject device, String returnUrl) {
        if (returnUrl == null || returnUrl.isEmpty()) {
            throw new HttpError(400, "return_url is required");
        }
        JsonObject authorization = new JsonObject();
        authorization.addProperty("token", UUID.randomUUID().toString());
        authorization.addProperty("user_id", call.userId());
        authorization.add("device_id", device.get("id"));
        authorization.addProperty("return_url", returnUrl);
        authorization.addProperty("authorized", false);
        store.insert("device_authorizations", authorization);
        return "http://" + call.header("Host") + "/authorize/" + Json.str(authorization, "token")
               + "?return_url=" + URLEncoder.encode(returnUrl, StandardCharsets.UTF_8);
    }

    private Reply validicApps(Call call) {
        JsonArray apps = new JsonArray();
        for (JsonObject device : store.where("devices", device -> Json.bool(device, "is_validic", false))) {
            JsonObject app = new JsonObject();
            app.add("name", device.get("name"));
            app.addProperty("image_path", "http://" + call.header("Host") + Json.str(device, "image_path"));
            app.addProperty("url", authorizationUrl(call, device, call.query("return_url")));
            apps.add(app);
        }
        JsonObject reply = new JsonObject();
        reply.add("apps", apps);
        return Reply.ok(reply);
    }

    private Reply beginFitbit(Call call) {
        List<JsonObject> fitbit = store.where("devices", device -> !Json.bool(device, "is_validic", true));
        if (fitbit.isEmpty()) {
            throw HttpError.notFound("Fitbit");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("url", authorizationUrl(call, fitbit.get(0), Json.str(call.jsonObject(), "return_url")));
        return Reply.ok(reply);
    }

    private Reply authorize(Call call) {
        List<JsonObject> found = store.where("device_authorizations", a -> call.param("token").equals(Json.str(a, "token")));
        if (found.isEmpty()) {
            throw HttpError.notFound("authorization");
        }
        JsonObject authorization = found.get(0);
        JsonObject device = store.get("devices", Json.lng(authorization, "device_id", 0));
        JsonObject changes = new JsonObject();
        changes.addProperty("authorized", true);
        store.update("device_authorizations", authorization.get("id").getAsLong(), changes);
        if (!Json.bool(device, "is_validic", true)) {
            setActiveDevice(Json.lng(authorization, "user_id", 0), "FITBIT");
        }
        JsonObject reply = new JsonObject();
        reply.add("return_url", authorization.get("return_url"));
        return Reply.ok(reply);
    }

    private Reply finalizeValidic(Call call) {
        List<JsonObject> authorized = store.where("device_authorizations", a ->
                Json.lng(a, "user_id", 0) == call.userId() && Json.bool(a, "authorized", false)
                && Json.bool(store.get("devices", Json.lng(a, "device_id", 0)), "is_validic", false));
        if (authorized.isEmpty()) {
            throw new HttpError(409, "no Validic app was authorized");
        }
        JsonObject authorization = authorized.get(authorized.size() - 1);
        store.delete("device_authorizations", authorization.get("id").getAsLong());
        removeValidicUsers(call.userId());
        JsonObject validicUser = new JsonObject();
        validicUser.addProperty("user_id", call.userId());
        validicUser.addProperty("validic_id", Json.str(authorization, "token"));
        validicUser.add("application", store.get("devices", Json.lng(authorization, "device_id", 0)).get("name"));
        validicUser = store.insert("validic_users", validicUser);
        setActiveDevice(call.userId(), "VALIDIC");
        return Reply.ok(validicUser);
    }

    private Reply disconnect(Call call, String device) {
        if (!device.equals(Json.str(call.user(), "active_device"))) {
            throw new HttpError(409, "no " + device + " connection");
        }
        if (device.equals("VALIDIC")) {
            removeValidicUsers(call.userId());
        }
        setActiveDevice(call.userId(), null);
        return Reply.noContent();
    }

    private void removeValidicUsers(long userId) {
        for (JsonObject validicUser : store.where("validic_users", v -> Json.lng(v, "user_id", 0) == userId)) {
            store.delete("validic_users", validicUser.get("id").getAsLong());
        }
    }

    private void setActiveDevice(long userId, String device) {
        JsonObject changes = new JsonObject();
        changes.add("active_device", device == null ? JsonNull.INSTANCE : new JsonPrimitive(device));
        store.update("users", userId, changes);
    }
}
