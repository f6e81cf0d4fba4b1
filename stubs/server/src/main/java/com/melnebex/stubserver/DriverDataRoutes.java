package com.melnebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;

/**
 * Driver data's endpoints: trips (sync, route, safety events, cities, deletion, advice feedback,
 * passenger and transportation mode, maneuver and evaluation), manual trips, and what only the
 * backend's analysis produces, answered from the data as it stands: synthesis, timeline, driver
 * profile and community statistics.
 *
 * Data keys: "trips" (array of trip objects as the SDK's TripResponse reads them, keyed by
 * "itinId"), "deletedTrips" (array of {itinId, deletedAt}), "routes" and "safetyEvents" (objects
 * keyed by itinId), "manualTrips" (array of manual trips as ManualTripSyncResponse, keyed by
 * "tripId"). Trips and manual trips carry "updatedAt" (ms): a sync with lastupdate=t returns those
 * changed at or after t (a missing updatedAt counts as 0, so only a full sync returns it).
 * "synthesis", "timeline" ({week, month}), "driverProfile" and "communityStatistics" are objects in
 * the shapes the SDK reads; a missing one is answered 404 (the timeline: null, no timeline yet;
 * the profile: 400, no profile yet), and "driverProfileForbidden": true answers the profile 403.
 */
final class DriverDataRoutes {
    private static final String BASE = "/v2/drivekit";
    private static final String[] MODES = {"UNKNOWN", "CAR", "MOTORCYCLE", "TRUCK", "BUS", null,
            "TRAIN", "BOAT", "BIKE", "FLIGHT", "SKIING", "ON_FOOT", "IDLE", "OTHER"};

    private DriverDataRoutes() {
    }

    static void register(StubServer s) {
        registerAnalysis(s);
        s.route("GET", BASE + "/driver/trips", c -> {
            long since = lastUpdate(c);
            JsonArray updated = new JsonArray();
            for (JsonElement e : s.array("trips")) {
                if (updatedAt(e.getAsJsonObject()) >= since) {
                    updated.add(e);
                }
            }
            JsonArray deleted = new JsonArray();
            for (JsonElement e : s.array("deletedTrips")) {
                if (e.getAsJsonObject().get("deletedAt").getAsLong() >= since) {
                    deleted.add(e.getAsJsonObject().get("itinId"));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("updatedTrips", updated);
            reply.add("deletedTrips", deleted);
            return StubServer.Reply.ok(reply);
        });
        s.route("DELETE", BASE + "/driver/trips/([^/]+)", c -> {
            if (!remove(s.array("trips"), "itinId", c.param(1))) {
                return StubServer.Reply.error(404, "trip_not_found");
            }
            JsonObject deleted = new JsonObject();
            deleted.addProperty("itinId", c.param(1));
            deleted.addProperty("deletedAt", System.currentTimeMillis());
            s.array("deletedTrips").add(deleted);
            return message("Trip deleted");
        });
        s.route("GET", BASE + "/driver/trips/([^/]+)/route", c -> {
            JsonObject routes = s.object("routes");
            return routes.has(c.param(1)) ? StubServer.Reply.ok(routes.get(c.param(1)))
                    : StubServer.Reply.error(404, "route_not_found");
        });
        s.route("GET", BASE + "/driver/trips/([^/]+)/safetyEvents", c -> {
            JsonObject trip = s.find("trips", "itinId", c.param(1));
            if (trip == null) {
                return StubServer.Reply.error(404, "trip_not_found");
            }
            JsonObject events = s.object("safetyEvents");
            return StubServer.Reply.ok(events.has(c.param(1)) ? events.get(c.param(1)) : new JsonArray());
        });
        s.route("PUT", BASE + "/driver/trips/([^/]+)/cities", c -> {
            JsonObject trip = s.find("trips", "itinId", c.param(1));
            if (trip == null) {
                return StubServer.Reply.error(404, "trip_not_found");
            }
            JsonObject data = child(trip, "itineraryData");
            for (String field : new String[]{"departureCity", "departureAddress", "arrivalCity", "arrivalAddress"}) {
                if (c.json().has(field)) {
                    data.add(field, c.json().get(field));
                }
            }
            touch(trip);
            return message("Cities updated");
        });
        s.route("PUT", BASE + "/driver/tripAdvices/([^/]+)/feedback", c -> {
            JsonObject body = c.json();
            JsonObject trip = body.has("itinId") ? s.find("trips", "itinId", body.get("itinId").getAsString()) : null;
            JsonObject advice = trip == null ? null : findIn(trip.getAsJsonArray("tripAdvicesData"), "id", c.param(1));
            if (advice == null) {
                return StubServer.Reply.error(404, "advice_not_found");
            }
            JsonObject evaluation = new JsonObject();
            evaluation.add("evaluation", body.get("evaluation"));
            evaluation.add("feedback", body.has("feedback") ? body.get("feedback") : null);
            evaluation.add("comment", body.get("comment"));
            advice.add("adviceEvaluation", evaluation);
            touch(trip);
            return message("Feedback saved");
        });
        s.route("POST", BASE + "/driver/trips/([^/]+)/passenger", c -> {
            JsonObject trip = s.find("trips", "itinId", c.param(1));
            if (trip == null) {
                return StubServer.Reply.error(404, "trip_not_found");
            }
            int mode = child(trip, "itineraryStatistics").has("transportationMode")
                    ? trip.getAsJsonObject("itineraryStatistics").get("transportationMode").getAsInt() : 0;
            if (mode > 3) {
                // Only the vehicle modes (unknown, car, motorcycle, truck) have a driver.
                return StubServer.Reply.error(403, "invalid_transportation_mode");
            }
            declare(trip, mode, c.json());
            return StubServer.Reply.ok(new JsonObject());
        });
        s.route("POST", BASE + "/driver/trips/([^/]+)/transportationMode", c -> {
            JsonObject trip = s.find("trips", "itinId", c.param(1));
            int mode = c.json().has("transportationMode") ? Arrays.asList(MODES).indexOf(c.json().get("transportationMode").getAsString()) : -1;
            if (trip == null) {
                return StubServer.Reply.error(404, "trip_not_found");
            }
            if (mode < 0) {
                return StubServer.Reply.error(400, "invalid_transportation_mode");
            }
            declare(trip, mode, c.json());
            return message("Transportation mode declared");
        });
        s.route("PUT", BASE + "/driver/trips/([^/]+)/(maneuver|evaluation)", c -> {
            JsonObject trip = s.find("trips", "itinId", c.param(1));
            if (trip == null) {
                return StubServer.Reply.error(404, "trip_not_found");
            }
            trip.add(c.param(2) + "Data", c.json());
            touch(trip);
            return StubServer.Reply.ok(new JsonObject());
        });

        s.route("GET", BASE + "/driver/manualtrips", c -> {
            long since = lastUpdate(c);
            JsonArray updated = new JsonArray();
            for (JsonElement e : s.array("manualTrips")) {
                if (updatedAt(e.getAsJsonObject()) >= since) {
                    updated.add(e);
                }
            }
            return StubServer.Reply.ok(updated);
        });
        s.route("POST", BASE + "/driver/manualtrip", c -> {
            JsonObject body = c.json();
            JsonObject info = body.has("informationData") && body.get("informationData").isJsonObject()
                    ? body.getAsJsonObject("informationData") : null;
            if (info == null || !info.has("startDate") || !body.has("conditionData")
                    || !info.has("duration") || info.get("duration").getAsDouble() <= 0
                    || !info.has("distance") || info.get("distance").getAsDouble() < 0) {
                return StubServer.Reply.error(422, "invalid_data");
            }
            JsonObject trip = new JsonObject();
            trip.addProperty("tripId", UUID.randomUUID().toString());
            trip.add("informationData", information(info));
            trip.add("conditionData", condition(body.getAsJsonObject("conditionData")));
            trip.add("maneuverData", body.has("maneuverData") && body.get("maneuverData").isJsonObject()
                    ? body.get("maneuverData") : new JsonObject());
            trip.add("evaluationData", body.has("evaluationData") && body.get("evaluationData").isJsonObject()
                    ? body.get("evaluationData") : new JsonObject());
            touch(trip);
            s.array("manualTrips").add(trip);
            JsonObject reply = new JsonObject();
            reply.add("manualTripId", trip.get("tripId"));
            return StubServer.Reply.ok(reply);
        });
        s.route("DELETE", BASE + "/driver/manualtrips/([^/]+)", c ->
                remove(s.array("manualTrips"), "tripId", c.param(1)) ? StubServer.Reply.ok(new JsonObject())
                        : StubServer.Reply.error(404, "trip_not_found"));
        s.route("PUT", BASE + "/driver/manualtrips/([^/]+)/(information|condition|maneuver|evaluation)", c -> {
            JsonObject trip = s.find("manualTrips", "tripId", c.param(1));
            if (trip == null) {
                return StubServer.Reply.error(404, "trip_not_found");
            }
            JsonObject body = c.json();
            switch (c.param(2)) {
                case "information":
                    trip.add("informationData", information(body));
                    break;
                case "condition":
                    trip.add("conditionData", condition(body));
                    break;
                default:
                    trip.add(c.param(2) + "Data", body);
            }
            touch(trip);
            return StubServer.Reply.ok(new JsonObject());
        });
    }

    private static void registerAnalysis(StubServer s) {
        s.route("GET", BASE + "/driver/synthesis", c -> stored(s, "synthesis", 404));
        s.route("GET", BASE + "/driver/timeline", c -> s.data.has("timeline")
                ? StubServer.Reply.ok(s.data.get("timeline")) : StubServer.Reply.ok(JsonNull.INSTANCE));
        s.route("GET", BASE + "/driver/profile", c -> {
            if (s.data.has("driverProfileForbidden") && s.data.get("driverProfileForbidden").getAsBoolean()) {
                return StubServer.Reply.error(403, "forbidden");
            }
            return stored(s, "driverProfile", 400);
        });
        s.route("GET", BASE + "/community/statistics", c -> stored(s, "communityStatistics", 404));
    }

    private static StubServer.Reply stored(StubServer s, String key, int missingStatus) {
        return s.data.has(key) ? StubServer.Reply.ok(s.data.get(key)) : StubServer.Reply.error(missingStatus, "not_found");
    }

    /** Stores a trip (replacing the one with the same itinId) as changed now, so the next sync returns it. */
    static void putTrip(StubServer s, JsonObject trip) {
        remove(s.array("trips"), "itinId", trip.get("itinId").getAsString());
        touch(trip);
        s.array("trips").add(trip);
    }

    private static long lastUpdate(StubServer.Call c) {
        String value = c.query.get("lastupdate");
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static long updatedAt(JsonObject o) {
        return o.has("updatedAt") ? o.get("updatedAt").getAsLong() : 0;
    }

    private static void touch(JsonObject o) {
        o.addProperty("updatedAt", System.currentTimeMillis());
    }

    private static StubServer.Reply message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return StubServer.Reply.ok(o);
    }

    private static JsonObject child(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static JsonObject findIn(JsonArray array, String field, String value) {
        if (array != null) {
            for (JsonElement e : array) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                    return o;
                }
            }
        }
        return null;
    }

    private static boolean remove(JsonArray array, String field, String value) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static void declare(JsonObject trip, int mode, JsonObject body) {
        JsonObject declared = new JsonObject();
        declared.addProperty("transportationMode", mode);
        declared.add("comment", body.get("comment"));
        declared.add("passenger", body.has("passenger") ? body.get("passenger") : null);
        trip.add("declaredTransportationMode", declared);
        touch(trip);
    }

    /** The manual trip's information as the sync returns it: coordinates default to 0. */
    private static JsonObject information(JsonObject request) {
        JsonObject info = request.deepCopy();
        for (String field : new String[]{"departureLatitude", "departureLongitude", "arrivalLatitude", "arrivalLongitude"}) {
            if (!info.has(field) || info.get(field).isJsonNull()) {
                info.addProperty(field, 0.0);
            }
        }
        return info;
    }

    /** The manual trip's conditions as the sync returns them: unset day and weekday flags are false. */
    private static JsonObject condition(JsonObject request) {
        JsonObject condition = request.deepCopy();
        for (String field : new String[]{"dayTimeTrip", "weekDay"}) {
            if (!condition.has(field) || condition.get(field).isJsonNull()) {
                condition.addProperty(field, false);
            }
        }
        return condition;
    }
}
