package com.melnebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Driver achievement's endpoints: streaks, badges and rankings. They are what the backend computes
 * from the driver's trips, so they are answered from the seed data:
 * {@code "streaks"} (list of {best, current, theme}), {@code "badges"} (list of {themeKey, levels})
 * and {@code "rankings"} (list of {rankingType, rankingPeriod, groupName, userRanked,
 * driversRanked, nbDriverRanked}).
 */
final class AchievementRoutes {
    private AchievementRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/v2/drivekit/driver/games/streaks", call -> StubServer.Reply.ok(s.array("streaks")));

        s.route("GET", "/v2/drivekit/driver/achievements/badges", call -> StubServer.Reply.ok(s.array("badges")));

        s.route("GET", "/v2/drivekit/driver/ranking", call -> {
            String type = call.query.get("rankingType");
            String period = call.query.get("rankingPeriod");
            String group = call.query.getOrDefault("groupName", "All");
            int depth = Integer.parseInt(call.query.getOrDefault("rankingDepth", "5"));
            for (JsonElement e : s.array("rankings")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("rankingType").getAsString().equals(type)
                        && r.get("rankingPeriod").getAsString().equals(period)
                        && r.get("groupName").getAsString().equals(group)) {
                    // The drivers around the top of the ranking, as many as the depth asks for.
                    JsonArray drivers = new JsonArray();
                    for (JsonElement d : r.getAsJsonArray("driversRanked")) {
                        if (drivers.size() < depth) {
                            drivers.add(d);
                        }
                    }
                    JsonObject reply = new JsonObject();
                    reply.add("userRanked", r.get("userRanked"));
                    reply.add("driversRanked", drivers);
                    reply.add("nbDriverRanked", r.get("nbDriverRanked"));
                    return StubServer.Reply.ok(reply);
                }
            }
            // No ranking for this type, period and group: the user is not ranked in it.
            JsonObject user = new JsonObject();
            user.addProperty("userId", "");
            user.addProperty("rank", 0);
            user.addProperty("score", 0);
            user.addProperty("distance", 0);
            JsonObject reply = new JsonObject();
            reply.add("userRanked", user);
            reply.add("driversRanked", new JsonArray());
            reply.addProperty("nbDriverRanked", 0);
            return StubServer.Reply.ok(reply);
        });
    }
}
