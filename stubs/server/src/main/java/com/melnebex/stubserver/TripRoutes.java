package com.melnebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Trip analysis' endpoints: a recorded trip posted for analysis, a trip cancelled while recording,
 * and a trip that could not start.
 *
 * A posted trip (POST /v2/trip, the SDK's PostGeneric) is answered with the response the SDK reads
 * (PostGenericResponse): a new itinerary id, the trip's start and end dates, its distance and
 * durations computed from the posted points, and its end location. The scores and the other
 * figures only the backend's analysis could produce are copied from the object seeded under
 * "tripScores" (absent: the trip is unscored). The answer is stored in "trips", where driver data's
 * trip sync reads it, and the posted body in "postedTrips". A route without points is answered
 * with error comment 13, one with a single point with 33. "tripPostUnavailable": true makes the
 * post fail with 503, as when the backend is down.
 *
 * Data keys written: "trips", "postedTrips", "cancelledTrips" ({localTripId, reason}),
 * "tripsNotStarted" ({reason}).
 */
final class TripRoutes {
    private static final String BASE = "/v2/drivekit";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final double EARTH_RADIUS_M = 6_371_000.0;

    private TripRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/v2/trip", c -> {
            if (s.data.has("tripPostUnavailable") && s.data.get("tripPostUnavailable").getAsBoolean()) {
                return StubServer.Reply.error(503, "service_unavailable");
            }
            JsonObject post = c.json();
            s.array("postedTrips").add(post);
            JsonObject trip = analyse(s, post);
            if (trip.get("status").getAsBoolean()) {
                DriverDataRoutes.putTrip(s, trip);
            }
            return StubServer.Reply.ok(trip);
        });
        s.route("PUT", BASE + "/driver/trips/cancel", c -> {
            s.array("tripsNotStarted").add(reason(c.json()));
            return StubServer.Reply.ok(message("Trip not started received"));
        });
        s.route("PUT", BASE + "/driver/trips/([^/]+)/cancel", c -> {
            JsonObject cancel = reason(c.json());
            cancel.addProperty("localTripId", c.param(1));
            s.array("cancelledTrips").add(cancel);
            return StubServer.Reply.ok(message("Trip cancel received"));
        });
    }

    /** The response to a posted trip. */
    private static JsonObject analyse(StubServer s, JsonObject post) throws ParseException {
        JsonObject route = post.has("route") && post.get("route").isJsonObject() ? post.getAsJsonObject("route") : null;
        JsonArray times = values(route, "gpsDate");
        JsonArray latitudes = values(route, "latitude");
        JsonArray longitudes = values(route, "longitude");
        JsonArray speeds = values(route, "gpsVelocity");
        JsonArray accuracies = values(route, "gpsAccuracy");
        JsonObject account = post.has("account") && post.get("account").isJsonObject() ? post.getAsJsonObject("account") : new JsonObject();
        JsonObject itinerary = post.has("itineraryData") && post.get("itineraryData").isJsonObject()
                ? post.getAsJsonObject("itineraryData").deepCopy() : new JsonObject();

        JsonObject trip = new JsonObject();
        trip.addProperty("itinId", UUID.randomUUID().toString());
        trip.add("userId", account.get("userId"));
        trip.add("vehicleId", account.has("vehicleId") ? account.get("vehicleId") : JsonNull.INSTANCE);
        trip.add("account", JsonNull.INSTANCE);
        JsonArray comments = new JsonArray();
        trip.add("comments", comments);
        int points = Math.min(times.size(), Math.min(latitudes.size(), longitudes.size()));
        if (points < 2) {
            trip.addProperty("status", false);
            comments.add(comment(points == 0 ? 13 : 33, points == 0 ? "No route object found" : "Insufficient GPS data"));
            return trip;
        }
        trip.addProperty("status", true);
        comments.add(comment(0, "Trip analysed"));

        // The route's dates are seconds from the first point; the itinerary's end date is the
        // last point's.
        double duration = times.get(points - 1).getAsDouble() - times.get(0).getAsDouble();
        double distance = 0;
        double drivingDuration = 0;
        for (int i = 1; i < points; i++) {
            distance += haversine(latitudes.get(i - 1).getAsDouble(), longitudes.get(i - 1).getAsDouble(),
                    latitudes.get(i).getAsDouble(), longitudes.get(i).getAsDouble());
            if (i < speeds.size() && speeds.get(i).getAsDouble() > 0) {
                drivingDuration += times.get(i).getAsDouble() - times.get(i - 1).getAsDouble();
            }
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date end = itinerary.has("endDate") ? format.parse(itinerary.get("endDate").getAsString()) : new Date();
        Date start = new Date(end.getTime() - Math.round(duration * 1000));
        itinerary.addProperty("startDate", format.format(start));
        itinerary.addProperty("endDate", format.format(end));
        trip.add("itineraryData", itinerary);
        trip.addProperty("endDate", format.format(end));

        JsonObject statistics = new JsonObject();
        statistics.addProperty("tripDuration", duration);
        statistics.addProperty("drivingDuration", drivingDuration);
        statistics.addProperty("idlingDuration", duration - drivingDuration);
        statistics.addProperty("drivingPercentage", duration > 0 ? drivingDuration * 100 / duration : 0);
        statistics.addProperty("idlingPercentage", duration > 0 ? (duration - drivingDuration) * 100 / duration : 0);
        statistics.addProperty("distance", distance);
        statistics.addProperty("speedMean", duration > 0 ? distance / duration * 3.6 : 0);
        statistics.addProperty("subdispNb", 0);
        statistics.addProperty("meteo", 0);
        statistics.addProperty("day", true);
        statistics.addProperty("weekDay", true);
        statistics.addProperty("transportationMode", 1);
        trip.add("itineraryStatistics", statistics);

        JsonObject endLocation = new JsonObject();
        endLocation.add("latitude", latitudes.get(points - 1));
        endLocation.add("longitude", longitudes.get(points - 1));
        endLocation.addProperty("accuracy", points <= accuracies.size() ? accuracies.get(points - 1).getAsDouble() : 0.0);
        trip.add("endTripLocation", endLocation);

        if (s.data.has("tripScores") && s.data.get("tripScores").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("tripScores").entrySet()) {
                trip.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return trip;
    }

    private static JsonArray values(JsonObject route, String field) {
        return route != null && route.has(field) && route.get(field).isJsonArray() ? route.getAsJsonArray(field) : new JsonArray();
    }

    private static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }

    private static JsonObject comment(int code, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("errorCode", code);
        comment.addProperty("comment", text);
        return comment;
    }

    private static JsonObject reason(JsonObject body) {
        JsonObject o = new JsonObject();
        o.add("reason", body.has("reason") ? body.get("reason") : JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }
}
