package com.melnebex.stubserver;

import com.google.gson.JsonObject;

/**
 * Group's endpoints: the groups (data key "groups": id, label, creationDate, description, joined)
 * with the ids of groups the backend deleted (data key "deletedGroups"), and joining or leaving one.
 */
final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/v2/drivekit/groups", call -> {
            JsonObject out = new JsonObject();
            out.add("groups", call.server.array("groups"));
            out.add("deletedGroups", call.server.array("deletedGroups"));
            return StubServer.Reply.ok(out);
        });
        s.route("POST", "/v2/drivekit/groups/([^/]+)/join", call -> setJoined(call, true));
        s.route("POST", "/v2/drivekit/groups/([^/]+)/leave", call -> setJoined(call, false));
    }

    private static StubServer.Reply setJoined(StubServer.Call call, boolean join) {
        JsonObject group = call.server.find("groups", "id", call.param(1));
        if (group == null) {
            return StubServer.Reply.error(404, "group_not_found");
        }
        if (group.has("joined") && group.get("joined").getAsBoolean() == join) {
            return StubServer.Reply.error(400, join ? "already_joined" : "not_in_group");
        }
        group.addProperty("joined", join);
        JsonObject out = new JsonObject();
        out.addProperty("message", join ? "joined" : "left");
        return StubServer.Reply.ok(out);
    }
}
