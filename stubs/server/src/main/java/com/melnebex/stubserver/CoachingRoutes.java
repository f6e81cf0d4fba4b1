package com.melnebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Coaching's endpoints: the driver's messages (data key "messages"), read since a last-update time,
 * and marking one as read. A message is stored in the shape the SDK reads (id, title, message,
 * emissionDate, startDate, endDate, read, senderFirstname, senderLastname, type, theme, reportType);
 * its optional "updateDate" (epoch ms) records the last change, else its emission date counts.
 */
final class CoachingRoutes {
    private CoachingRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/v2/drivekit/driver/messages", CoachingRoutes::messages);
        s.route("PUT", "/v2/drivekit/driver/messages/([^/]+)/messageread", CoachingRoutes::markRead);
    }

    private static StubServer.Reply messages(StubServer.Call call) throws ParseException {
        long since;
        try {
            since = Long.parseLong(call.query.getOrDefault("lastupdate", "0"));
            Integer.parseInt(call.query.get("reportVersion"));
        } catch (NumberFormatException e) {
            return StubServer.Reply.error(400, "invalid_parameters");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : call.server.array("messages")) {
            if (lastChange(e.getAsJsonObject()) > since) {
                out.add(e);
            }
        }
        return StubServer.Reply.ok(out);
    }

    private static StubServer.Reply markRead(StubServer.Call call) {
        JsonObject message = call.server.find("messages", "id", call.param(1));
        if (message == null) {
            return StubServer.Reply.error(404, "message_not_found");
        }
        String type = call.query.get("type");
        if (type != null && !type.equals(message.get("type").getAsString())) {
            // The id names a message of another coaching type than the one given.
            return StubServer.Reply.error(403, "invalid_message_id");
        }
        message.addProperty("read", true);
        message.addProperty("updateDate", System.currentTimeMillis());
        return StubServer.Reply.ok(new JsonObject());
    }

    private static long lastChange(JsonObject message) throws ParseException {
        if (message.has("updateDate")) {
            return message.get("updateDate").getAsLong();
        }
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(message.get("emissionDate").getAsString()).getTime();
    }
}
