package com.melnebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Crash detection's endpoints (the crash service): the SDK calls them with its API key in the
 * "MelneBex-API-Key" header and no session token. A header other than the seed's "apiKey" (when
 * seeded) is answered with 403.
 *
 * POST /v1/crash takes a detected crash (the SDK's CrashDetectionData: parameters, gps, movements,
 * sensors, metaData), stores it under "crashes" with a new "crashId" and the API key it came with,
 * and answers the crash info the SDK reads (CrashDetectionResponse): the crash id, the crash's own
 * date, the position of the last GPS point sent, and the highest speed of the GPS window (the
 * speed before the impact). The verdict only the backend's analysis could give comes from the
 * seed's "crashAnalysis" ({status: CONFIRMED|UNCONFIRMED, probability, userLocationUrl}); without
 * it the crash is UNCONFIRMED with probability 0.
 *
 * POST /v1/crash/feedback takes the user's feedback on a crash (CrashDetectionFeedbackData:
 * crashId, date, feedback, severity, gps) and stores it under "crashFeedbacks"; an unknown crash
 * id is answered with 404, a crash sent with another API key with 403.
 */
final class CrashRoutes {
    private CrashRoutes() {
    }

    static void register(StubServer s) {
        s.publicRoute("POST", "/v1/crash", c -> {
            if (!keyAccepted(s, c)) {
                return StubServer.Reply.error(403, "forbidden");
            }
            JsonObject crash = c.json();
            JsonObject gps = crash.has("gps") ? crash.getAsJsonObject("gps") : new JsonObject();
            JsonArray latitudes = values(gps, "latitude");
            JsonArray longitudes = values(gps, "longitude");
            double velocity = 0;
            for (JsonElement speed : values(gps, "velocity")) {
                velocity = Math.max(velocity, speed.getAsDouble());
            }
            JsonObject analysis = s.object("crashAnalysis");

            JsonObject info = new JsonObject();
            info.addProperty("message", "Crash received");
            info.addProperty("crashId", UUID.randomUUID().toString());
            info.add("date", crash.getAsJsonObject("parameters").get("date"));
            info.addProperty("status", analysis.has("status") ? analysis.get("status").getAsString() : "UNCONFIRMED");
            info.addProperty("probability", analysis.has("probability") ? analysis.get("probability").getAsInt() : 0);
            info.addProperty("latitude", latitudes.isEmpty() ? 0 : latitudes.get(latitudes.size() - 1).getAsDouble());
            info.addProperty("longitude", longitudes.isEmpty() ? 0 : longitudes.get(longitudes.size() - 1).getAsDouble());
            info.addProperty("velocity", velocity);
            info.add("userLocationUrl", analysis.get("userLocationUrl"));

            crash.add("crashId", info.get("crashId"));
            crash.addProperty("apiKey", c.header("MelneBex-API-Key"));
            s.array("crashes").add(crash);
            return StubServer.Reply.ok(info);
        });
        s.publicRoute("POST", "/v1/crash/feedback", c -> {
            if (!keyAccepted(s, c)) {
                return StubServer.Reply.error(403, "forbidden");
            }
            JsonObject feedback = c.json();
            JsonObject crash = feedback.has("crashId") ? s.find("crashes", "crashId", feedback.get("crashId").getAsString()) : null;
            if (crash == null) {
                return StubServer.Reply.error(404, "crash_not_found");
            }
            if (!crash.get("apiKey").getAsString().equals(c.header("MelneBex-API-Key"))) {
                return StubServer.Reply.error(403, "crash_not_related_to_user");
            }
            s.array("crashFeedbacks").add(feedback);
            JsonObject message = new JsonObject();
            message.addProperty("message", "Crash feedback received");
            return StubServer.Reply.ok(message);
        });
    }

    private static boolean keyAccepted(StubServer s, StubServer.Call c) {
        String key = c.header("MelneBex-API-Key");
        return key != null && (!s.data.has("apiKey") || s.data.get("apiKey").getAsString().equals(key));
    }

    private static JsonArray values(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
