package com.melnebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Challenge's endpoints. Seed data: {@code "challenges"} (list of challenges as the SDK reads them,
 * each with an optional {@code updatedAt} in ms) and {@code "challengeDetails"} (object: challenge
 * id to the detail the backend computes). Joining marks the challenge registered and updated.
 */
final class ChallengeRoutes {
    private ChallengeRoutes() {
    }

    static void register(StubServer s) {
        // The challenges changed since the lastupdate header (ms; 0 or absent: all of them).
        s.route("GET", "/v2/drivekit/driver/challenges", call -> {
            String header = call.header("lastupdate");
            long lastUpdate = header == null ? 0 : Long.parseLong(header);
            JsonArray changed = new JsonArray();
            for (JsonElement e : s.array("challenges")) {
                JsonObject c = e.getAsJsonObject();
                long updatedAt = c.has("updatedAt") ? c.get("updatedAt").getAsLong() : 0;
                if (lastUpdate == 0 || updatedAt > lastUpdate) {
                    changed.add(c);
                }
            }
            return StubServer.Reply.ok(changed);
        });

        s.route("GET", "/v2/drivekit/driver/challenges/([^/]+)", call -> {
            String id = call.param(1);
            JsonObject details = s.object("challengeDetails");
            if (s.find("challenges", "id", id) == null || !details.has(id)) {
                return StubServer.Reply.error(404, "challenge_not_found");
            }
            return StubServer.Reply.ok(details.get(id));
        });

        s.route("PUT", "/v2/drivekit/driver/challenges/([^/]+)/join", call -> {
            String id = call.param(1);
            JsonObject challenge = s.find("challenges", "id", id);
            if (challenge == null) {
                return StubServer.Reply.error(404, "challenge_not_found");
            }
            if (challenge.has("registered") && challenge.get("registered").getAsBoolean()) {
                return StubServer.Reply.error(409, "challenge_already_joined");
            }
            int registered = challenge.has("nbDriverRegistered") ? challenge.get("nbDriverRegistered").getAsInt() : 0;
            challenge.addProperty("registered", true);
            challenge.addProperty("nbDriverRegistered", registered + 1);
            challenge.addProperty("updatedAt", System.currentTimeMillis());
            JsonObject detail = s.object("challengeDetails").getAsJsonObject(id);
            if (detail != null && detail.has("driverRanking")) {
                JsonObject ranking = detail.getAsJsonObject("driverRanking");
                ranking.addProperty("registered", true);
                ranking.addProperty("nbDriverRegistered", registered + 1);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "Challenge joined");
            return StubServer.Reply.ok(reply);
        });
    }
}
