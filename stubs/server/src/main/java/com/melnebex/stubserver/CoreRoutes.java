package com.melnebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * Core's endpoints: authentication, access rights, driver, diagnosis, logs, score levels.
 *
 * <p>Seed keys read here (all optional): {@code apiKey} (login refuses any other key),
 * {@code loginLimit} (logins accepted before the server answers 429), {@code authorizedAccess}
 * and {@code deviceIds} (returned by login and access), {@code scoresLevels}
 * ({@code {safety, ecoDriving, distraction, speeding}}, 8 levels each), {@code drivers}
 * ({@code [{userId, firstname, lastname, pseudo, deletionForbidden}]}; login adds the drivers it
 * does not know). Written here: {@code sessions} (token to userId), {@code refreshTokens}
 * (refresh token to userId), {@code logins}, {@code diagnosis} (events received),
 * {@code logs} (log files received).
 */
final class CoreRoutes {
    private CoreRoutes() {
    }

    private static final String[] ACCESS = {"CRASH_DETECTION", "ECODRIVING", "PHONE_DISTRACTION",
            "PHONE_MOTION", "SAFETY", "SPEEDING", "DRIVER_PROFILE", "CURRENT_LOCATION_SHARING"};

    static void register(StubServer s) {
        s.publicRoute("POST", "/v2/drivekit/auth/login", CoreRoutes::login);
        s.publicRoute("POST", "/v2/drivekit/auth/refresh", CoreRoutes::refresh);
        s.route("GET", "/v2/drivekit/access", call -> StubServer.Reply.ok(access(call.server, new JsonObject())));
        s.route("GET", "/v2/drivekit/scores/levels", call -> {
            JsonObject levels = call.server.object("scoresLevels");
            for (String score : new String[]{"safety", "ecoDriving", "distraction", "speeding"}) {
                if (!levels.has(score)) {
                    levels.add(score, StubServer.GSON.toJsonTree(new double[]{0, 4, 6, 7, 8, 9, 9.5, 10}));
                }
            }
            return StubServer.Reply.ok(levels);
        });
        s.route("GET", "/v2/drivekit/driver/names", call -> {
            JsonObject driver = driver(call);
            JsonObject names = new JsonObject();
            for (String field : new String[]{"firstname", "lastname", "pseudo"}) {
                names.addProperty(field, driver.has(field) ? driver.get(field).getAsString() : "");
            }
            return StubServer.Reply.ok(names);
        });
        s.route("PUT", "/v2/drivekit/driver/names", call -> {
            JsonObject driver = driver(call);
            JsonObject body = call.json();
            for (String field : new String[]{"firstname", "lastname", "pseudo"}) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    driver.add(field, body.get(field));
                }
            }
            return StubServer.Reply.ok(message("Driver names updated"));
        });
        s.route("PUT", "/v2/drivekit/driver/userid", call -> {
            JsonObject body = call.json();
            String userId = body.has("userId") ? body.get("userId").getAsString() : "";
            if (userId.isBlank()) {
                return StubServer.Reply.error(400, "invalid_user_id");
            }
            if (call.server.find("drivers", "userId", userId) != null) {
                return StubServer.Reply.error(409, "user_id_already_used");
            }
            driver(call).addProperty("userId", userId);
            call.server.object("sessions").addProperty(call.header("Authorization"), userId);
            JsonObject reply = new JsonObject();
            reply.addProperty("userId", userId);
            return StubServer.Reply.ok(reply);
        });
        s.route("DELETE", "/v2/drivekit/driver/account", call -> {
            JsonObject driver = driver(call);
            if (driver.has("deletionForbidden") && driver.get("deletionForbidden").getAsBoolean()) {
                return StubServer.Reply.error(403, "deletion_forbidden");
            }
            call.server.array("drivers").remove(driver);
            call.server.object("sessions").remove(call.header("Authorization"));
            return StubServer.Reply.ok(message("Account deleted, instantDeletion=" + call.query.get("instantDeletion")));
        });
        s.route("POST", "/v2/drivekit/driver/smartphone/diagnosis", call -> {
            JsonObject received = call.json();
            received.addProperty("userId", userOf(call));
            call.server.array("diagnosis").add(received);
            return StubServer.Reply.ok(new JsonObject());
        });
        s.route("POST", "/v2/drivekit/driver/logs", call -> {
            JsonObject received = new JsonObject();
            received.addProperty("userId", userOf(call));
            received.addProperty("deviceId", call.header("x-dk-device-id"));
            String head = new String(call.rawBody, 0, Math.min(call.rawBody.length, 400), StandardCharsets.ISO_8859_1);
            int name = head.indexOf("filename=\"");
            received.addProperty("filename", name < 0 ? null : head.substring(name + 10, head.indexOf('"', name + 10)));
            received.addProperty("size", call.rawBody.length);
            call.server.array("logs").add(received);
            return StubServer.Reply.ok(new JsonObject());
        });
    }

    /** Login with "apiKey:userId" in Base64, or with a refresh token when the user id changes. */
    private static StubServer.Reply login(StubServer.Call call) {
        StubServer server = call.server;
        if (call.header("MelneBex-User-RefreshToken") != null) {
            return refresh(call);
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(String.valueOf(call.header("Authorization"))), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return StubServer.Reply.error(401, "invalid_credentials");
        }
        int colon = credentials.indexOf(':');
        String apiKey = colon < 0 ? "" : credentials.substring(0, colon);
        String userId = colon < 0 ? "" : credentials.substring(colon + 1);
        if (apiKey.isEmpty() || userId.isEmpty()
                || (server.data.has("apiKey") && !server.data.get("apiKey").getAsString().equals(apiKey))) {
            return StubServer.Reply.error(401, "invalid_credentials");
        }
        int logins = server.data.has("logins") ? server.data.get("logins").getAsInt() : 0;
        if (server.data.has("loginLimit") && logins >= server.data.get("loginLimit").getAsInt()) {
            return StubServer.Reply.error(429, "too_many_requests");
        }
        server.data.addProperty("logins", logins + 1);
        if (server.find("drivers", "userId", userId) == null) {
            JsonObject driver = new JsonObject();
            driver.addProperty("userId", userId);
            server.array("drivers").add(driver);
        }
        return session(server, userId);
    }

    /** New tokens for the user that the refresh token was issued to; a refresh token serves once. */
    private static StubServer.Reply refresh(StubServer.Call call) {
        JsonElement userId = call.server.object("refreshTokens").remove(String.valueOf(call.header("MelneBex-User-RefreshToken")));
        return userId == null ? StubServer.Reply.error(401, "invalid_refresh_token") : session(call.server, userId.getAsString());
    }

    /** New tokens for the user, with the access rights and device ids. */
    private static StubServer.Reply session(StubServer server, String userId) {
        String token = server.issueToken();
        String refreshToken = UUID.randomUUID().toString();
        server.object("sessions").addProperty(token, userId);
        server.object("refreshTokens").addProperty(refreshToken, userId);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.addProperty("refreshToken", refreshToken);
        return StubServer.Reply.ok(access(server, reply));
    }

    private static JsonObject access(StubServer server, JsonObject reply) {
        reply.add("authorizedAccess", server.data.has("authorizedAccess")
                ? server.data.get("authorizedAccess") : StubServer.GSON.toJsonTree(ACCESS));
        reply.add("deviceIds", server.data.has("deviceIds") ? server.data.get("deviceIds") : new JsonArray());
        return reply;
    }

    /** The user id that the call's token was issued to. */
    static String userOf(StubServer.Call call) {
        JsonElement userId = call.server.object("sessions").get(call.header("Authorization"));
        return userId == null ? null : userId.getAsString();
    }

    /** The calling user's driver, created when absent. */
    static JsonObject driver(StubServer.Call call) {
        String userId = userOf(call);
        JsonObject driver = call.server.find("drivers", "userId", userId);
        if (driver == null) {
            driver = new JsonObject();
            driver.addProperty("userId", userId);
            call.server.array("drivers").add(driver);
        }
        return driver;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }
}
