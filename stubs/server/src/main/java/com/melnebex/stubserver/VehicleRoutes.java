package com.melnebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The vehicle module's endpoints: the driver's vehicles (list since a date, create from the catalog
 * or custom, replace, delete, rename, detection modes, beacon and Bluetooth pairing, odometer and
 * timeline), the beacons, and the vehicle picker's catalog.
 *
 * Data keys: "vehicles" (objects in the shape of the SDK's vehicle list, plus "updatedAt" in epoch
 * ms, set on each write; a seeded vehicle without it is always listed), "beacons" ({uniqueId,
 * proximityUuid, major, minor, batteryLevel}), "carCatalog" and "truckCatalog" (the picker's
 * characteristics objects; trucks also hold their "type"), "vehicleTimelines" (vehicle id ->
 * {week, month}, seed data only: timelines come from the backend's analysis of trips).
 */
final class VehicleRoutes {
    private static final String B = "/v2/drivekit/driver";
    private static final String ID = "([^/]+)";

    private VehicleRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", B + "/vehicles", c -> {
            long since = c.query.containsKey("lastUpdate") ? Long.parseLong(c.query.get("lastUpdate")) : 0L;
            JsonArray out = new JsonArray();
            for (JsonElement e : s.array("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                if (!v.has("updatedAt") || v.get("updatedAt").getAsLong() > since) {
                    out.add(v);
                }
            }
            return StubServer.Reply.ok(out);
        });
        s.route("POST", B + "/vehicle", c -> createFromCatalog(s, c.json()));
        s.route("POST", B + "/custom/vehicle", c -> createCustom(s, c.json()));
        s.route("POST", B + "/vehicles/" + ID + "/replacement", c -> replace(s, c.param(1), c.json()));
        s.route("DELETE", B + "/vehicles/" + ID, c -> withVehicle(s, c.param(1), v -> {
            v.addProperty("status", "DISABLED");
            v.remove("beaconIdentifier");
            v.remove("bluetoothDeviceIdentifier");
            return ok(v);
        }));
        s.route("PUT", B + "/vehicles/" + ID + "/name", c -> withVehicle(s, c.param(1), v -> {
            v.add("name", c.json().get("vehicleName"));
            return ok(v);
        }));
        s.route("PUT", B + "/vehicles/detectionMode", c -> {
            JsonObject body = c.json();
            JsonObject v1 = enabled(s, body.get("vehicleId1").getAsString());
            JsonObject v2 = enabled(s, body.get("vehicleId2").getAsString());
            if (v1 == null || v2 == null) {
                return StubServer.Reply.error(404, "vehicle_not_found");
            }
            setDetectionMode(v1, body.get("detectionMode1").getAsString());
            setDetectionMode(v2, body.get("detectionMode2").getAsString());
            touch(v1);
            return ok(v2);
        });
        s.route("PUT", B + "/vehicles/" + ID + "/detectionMode", c -> withVehicle(s, c.param(1), v -> {
            setDetectionMode(v, c.json().get("detectionMode").getAsString());
            return ok(v);
        }));
        s.route("PUT", B + "/vehicles/" + ID + "/beacon/(add|change)", c -> withVehicle(s, c.param(1), v -> {
            JsonObject beacon = c.json();
            for (JsonElement e : s.array("vehicles")) {
                JsonObject other = e.getAsJsonObject();
                if (other != v && other.has("beaconIdentifier") && sameBeacon(other.getAsJsonObject("beaconIdentifier"), beacon)) {
                    if (c.param(2).equals("add") && "ENABLED".equals(other.get("status").getAsString())) {
                        return StubServer.Reply.error(409, "beacon_already_used");
                    }
                    other.remove("beaconIdentifier");
                    touch(other);
                }
            }
            v.add("beaconIdentifier", beacon);
            return ok(v);
        }));
        s.route("DELETE", B + "/vehicles/" + ID + "/beacon/remove", c -> withVehicle(s, c.param(1), v -> {
            v.remove("beaconIdentifier");
            return ok(v);
        }));
        s.route("PUT", B + "/vehicles/" + ID + "/bluetooth", c -> withVehicle(s, c.param(1), v -> {
            JsonObject device = c.json();
            for (JsonElement e : s.array("vehicles")) {
                JsonObject other = e.getAsJsonObject();
                if (other != v && "ENABLED".equals(other.get("status").getAsString()) && other.has("bluetoothDeviceIdentifier")
                        && other.getAsJsonObject("bluetoothDeviceIdentifier").get("macAddress").equals(device.get("macAddress"))) {
                    return StubServer.Reply.error(409, "bluetooth_already_used");
                }
            }
            v.add("bluetoothDeviceIdentifier", device);
            return ok(v);
        }));
        s.route("DELETE", B + "/vehicles/" + ID + "/bluetooth", c -> withVehicle(s, c.param(1), v -> {
            v.remove("bluetoothDeviceIdentifier");
            return ok(v);
        }));
        s.route("GET", B + "/vehicles/" + ID + "/odometer", c -> withVehicle(s, c.param(1), v -> StubServer.Reply.ok(odometer(v))));
        s.route("PUT", B + "/vehicles/" + ID + "/odometer", c -> withVehicle(s, c.param(1), v -> {
            double distance = c.json().get("distance").getAsDouble();
            if (distance < 0) {
                return StubServer.Reply.error(422, "odometer_bad_distance");
            }
            JsonArray histories = odometer(v).getAsJsonArray("histories");
            int nextId = 1;
            for (JsonElement e : histories) {
                nextId = Math.max(nextId, e.getAsJsonObject().get("historyId").getAsInt() + 1);
            }
            JsonObject history = new JsonObject();
            history.addProperty("historyId", nextId);
            histories.add(history);
            setDistance(v, history, distance);
            return StubServer.Reply.ok(odometer(v));
        }));
        s.route("PUT", B + "/vehicles/" + ID + "/odometer/([0-9]+)", c -> withVehicle(s, c.param(1), v -> {
            JsonObject history = history(v, c.param(2));
            if (history == null) {
                return StubServer.Reply.error(422, "odometer_history_not_found");
            }
            double distance = c.json().get("distance").getAsDouble();
            if (distance < 0) {
                return StubServer.Reply.error(422, "odometer_bad_distance");
            }
            setDistance(v, history, distance);
            return StubServer.Reply.ok(odometer(v));
        }));
        s.route("DELETE", B + "/vehicles/" + ID + "/odometer/([0-9]+)", c -> withVehicle(s, c.param(1), v -> {
            JsonObject history = history(v, c.param(2));
            if (history == null) {
                return StubServer.Reply.error(422, "odometer_history_not_found");
            }
            JsonArray histories = odometer(v).getAsJsonArray("histories");
            if (histories.size() == 1) {
                return StubServer.Reply.error(403, "last_odometer_history");
            }
            histories.remove(history);
            JsonObject latest = histories.get(histories.size() - 1).getAsJsonObject();
            odometer(v).add("distance", latest.get("distance"));
            odometer(v).add("realDistance", latest.get("realDistance"));
            touch(v);
            return StubServer.Reply.ok(odometer(v));
        }));
        s.route("GET", B + "/vehicles/" + ID + "/timeline", c -> {
            if (enabled(s, c.param(1)) == null) {
                return StubServer.Reply.error(404, "vehicle_not_found");
            }
            JsonObject timelines = s.object("vehicleTimelines");
            if (!timelines.has(c.param(1))) {
                return StubServer.Reply.error(404, "vehicle_timeline_not_found");
            }
            JsonObject out = timelines.getAsJsonObject(c.param(1)).deepCopy();
            out.addProperty("vehicleId", c.param(1));
            return StubServer.Reply.ok(out);
        });

        s.route("PUT", B + "/beacons/batteryLevel", c -> {
            JsonObject body = c.json();
            JsonObject beacon = s.find("beacons", "uniqueId", body.get("uniqueId").getAsString());
            if (beacon == null) {
                return StubServer.Reply.error(404, "beacon_not_found");
            }
            if (!sameBeacon(beacon, body)) {
                return StubServer.Reply.error(403, "invalid_beacon");
            }
            beacon.add("batteryLevel", body.get("batteryLevel"));
            return StubServer.Reply.ok(new JsonObject());
        });
        s.route("GET", B + "/beacons/" + ID, c -> {
            JsonObject beacon = s.find("beacons", "uniqueId", c.param(1));
            return beacon == null ? StubServer.Reply.error(404, "beacon_not_found") : StubServer.Reply.ok(beacon);
        });

        for (String kind : new String[]{"car", "truck"}) {
            String catalog = kind + "Catalog";
            String engine = kind.equals("car") ? "carEngineIndex" : "engineIndex";
            s.route("GET", B + "/" + kind + "/melnebex/model", c -> StubServer.Reply.ok(distinct(s, catalog, engine, c, "model")));
            s.route("GET", B + "/" + kind + "/melnebex/year", c -> StubServer.Reply.ok(distinct(s, catalog, engine, c, "year")));
            s.route("GET", B + "/" + kind + "/melnebex/version", c -> {
                JsonArray versions = new JsonArray();
                JsonArray dqIndexes = new JsonArray();
                for (JsonObject o : matching(s, catalog, engine, c)) {
                    versions.add(o.get("version"));
                    dqIndexes.add(o.get("dqIndex"));
                }
                JsonObject out = new JsonObject();
                out.add("versions", versions);
                out.add("dqIndexes", dqIndexes);
                return StubServer.Reply.ok(out);
            });
            s.route("GET", B + "/" + kind + "/melnebex/" + ID, c -> {
                JsonObject o = s.find(catalog, "dqIndex", c.param(1));
                return o == null ? StubServer.Reply.error(404, "vehicle_not_found") : StubServer.Reply.ok(o);
            });
        }
    }

    private interface VehicleHandler {
        StubServer.Reply handle(JsonObject vehicle) throws Exception;
    }

    /** Runs the handler on an enabled vehicle of the driver, or answers 404. */
    private static StubServer.Reply withVehicle(StubServer s, String vehicleId, VehicleHandler h) throws Exception {
        JsonObject v = enabled(s, vehicleId);
        return v == null ? StubServer.Reply.error(404, "vehicle_not_found") : h.handle(v);
    }

    private static JsonObject enabled(StubServer s, String vehicleId) {
        JsonObject v = s.find("vehicles", "vehicleId", vehicleId);
        return v != null && "ENABLED".equals(v.get("status").getAsString()) ? v : null;
    }

    /** Marks a written vehicle so that the next list since an earlier date holds it; answers {}. */
    private static StubServer.Reply ok(JsonObject v) {
        touch(v);
        return StubServer.Reply.ok(new JsonObject());
    }

    private static void touch(JsonObject v) {
        v.addProperty("updatedAt", System.currentTimeMillis());
    }

    private static boolean gpsTaken(StubServer s) {
        for (JsonElement e : s.array("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if ("ENABLED".equals(v.get("status").getAsString()) && v.has("detectionMode")
                    && "GPS".equals(v.get("detectionMode").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A new mode drops the pairings of the old one, as the SDK does locally. */
    private static void setDetectionMode(JsonObject v, String mode) {
        if (!v.has("detectionMode") || !v.get("detectionMode").getAsString().equals(mode)) {
            v.addProperty("detectionMode", mode);
            v.remove("beaconIdentifier");
            v.remove("bluetoothDeviceIdentifier");
        }
    }

    private static StubServer.Reply createFromCatalog(StubServer s, JsonObject body) {
        JsonObject model = catalogEntry(s, body.get("modelRef").getAsString());
        if (model == null) {
            return StubServer.Reply.error(404, "vehicle_not_found");
        }
        String mode = body.get("detectionMode").getAsString();
        if (mode.equals("GPS") && gpsTaken(s)) {
            return StubServer.Reply.error(403, "only_one_gps_vehicle_allowed");
        }
        JsonObject v = fromCatalog(model, UUID.randomUUID().toString(), body.get("name").getAsString());
        v.addProperty("detectionMode", mode);
        v.addProperty("defaultVehicle", body.has("defaultVehicle") && body.get("defaultVehicle").getAsBoolean());
        s.array("vehicles").add(v);
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("errorCode", 0);
        out.addProperty("vehicleId", v.get("vehicleId").getAsString());
        return StubServer.Reply.ok(out);
    }

    private static StubServer.Reply createCustom(StubServer s, JsonObject body) {
        JsonObject out = new JsonObject();
        JsonObject ch = body.getAsJsonObject("characteristics");
        int errorCode = 0;
        if (s.find("vehicles", "vehicleId", body.get("id").getAsString()) != null) {
            errorCode = 2;
        } else if (ch == null || blank(ch, "brand") || blank(ch, "model")
                || ch.get("typeIndex").getAsInt() < 0 || ch.get("engineIndex").getAsInt() < 0) {
            errorCode = 1;
        }
        out.addProperty("status", errorCode == 0);
        out.addProperty("errorCode", errorCode);
        if (errorCode == 0) {
            JsonObject v = ch.deepCopy();
            v.addProperty("vehicleId", body.get("id").getAsString());
            v.addProperty("name", body.get("name").getAsString());
            v.addProperty("status", "ENABLED");
            v.addProperty("detectionMode", "DISABLED");
            v.add("odometer", emptyOdometer());
            touch(v);
            s.array("vehicles").add(v);
        }
        return StubServer.Reply.ok(out);
    }

    private static StubServer.Reply replace(StubServer s, String oldId, JsonObject body) {
        JsonObject old = enabled(s, oldId);
        JsonObject model = catalogEntry(s, body.get("modelRef").getAsString());
        if (old == null || model == null) {
            return StubServer.Reply.error(404, "vehicle_not_found");
        }
        JsonObject v = fromCatalog(model, UUID.randomUUID().toString(), body.get("name").getAsString());
        v.addProperty("defaultVehicle", body.has("defaultVehicle") && body.get("defaultVehicle").getAsBoolean());
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("vehicleId", v.get("vehicleId").getAsString());
        for (String key : new String[]{"detectionMode", "beaconIdentifier", "bluetoothDeviceIdentifier"}) {
            if (old.has(key)) {
                v.add(key, old.get(key));
                out.add(key, old.get(key));
                old.remove(key);
            }
        }
        if (!v.has("detectionMode")) {
            v.addProperty("detectionMode", "DISABLED");
            out.addProperty("detectionMode", "DISABLED");
        }
        old.addProperty("status", "DISABLED");
        touch(old);
        s.array("vehicles").add(v);
        return StubServer.Reply.ok(out);
    }

    private static JsonObject catalogEntry(StubServer s, String dqIndex) {
        JsonObject car = s.find("carCatalog", "dqIndex", dqIndex);
        return car != null ? car : s.find("truckCatalog", "dqIndex", dqIndex);
    }

    /** A vehicle record from a catalog entry; the car entries' "car" prefixes are dropped. */
    private static JsonObject fromCatalog(JsonObject model, String vehicleId, String name) {
        JsonObject v = new JsonObject();
        for (String key : model.keySet()) {
            String field = key.startsWith("car") ? Character.toLowerCase(key.charAt(3)) + key.substring(4) : key;
            if (!field.equals("type")) {
                v.add(field, model.get(key));
            }
        }
        v.addProperty("vehicleId", vehicleId);
        v.addProperty("name", name);
        v.addProperty("status", "ENABLED");
        v.add("odometer", emptyOdometer());
        touch(v);
        return v;
    }

    private static JsonObject emptyOdometer() {
        JsonObject o = new JsonObject();
        o.add("histories", new JsonArray());
        return o;
    }

    private static JsonObject odometer(JsonObject v) {
        if (!v.has("odometer") || !v.get("odometer").isJsonObject()) {
            v.add("odometer", emptyOdometer());
        }
        JsonObject o = v.getAsJsonObject("odometer");
        if (!o.has("histories")) {
            o.add("histories", new JsonArray());
        }
        return o;
    }

    private static JsonObject history(JsonObject v, String historyId) {
        for (JsonElement e : odometer(v).getAsJsonArray("histories")) {
            if (e.getAsJsonObject().get("historyId").getAsString().equals(historyId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A history's reading; the odometer shows the latest one, the offset is what trips did not cover. */
    private static void setDistance(JsonObject v, JsonObject history, double distance) {
        JsonObject odometer = odometer(v);
        double analyzed = odometer.has("analyzedDistance") ? odometer.get("analyzedDistance").getAsDouble() : 0.0;
        history.addProperty("distance", distance);
        history.addProperty("realDistance", distance);
        history.addProperty("analyzedDistance", analyzed);
        history.addProperty("offsetDistance", distance - analyzed);
        history.addProperty("updateDate", date(new Date()));
        JsonArray histories = odometer.getAsJsonArray("histories");
        JsonObject latest = histories.get(histories.size() - 1).getAsJsonObject();
        odometer.add("distance", latest.get("distance"));
        odometer.add("realDistance", latest.get("realDistance"));
        odometer.add("offsetDistance", latest.get("offsetDistance"));
        odometer.addProperty("updateDate", date(new Date()));
        touch(v);
    }

    private static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    private static boolean sameBeacon(JsonObject a, JsonObject b) {
        return a.get("proximityUuid").getAsString().equalsIgnoreCase(b.get("proximityUuid").getAsString())
                && a.get("major").getAsInt() == b.get("major").getAsInt()
                && a.get("minor").getAsInt() == b.get("minor").getAsInt();
    }

    private static boolean blank(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull() || o.get(key).getAsString().isBlank();
    }

    /** The catalog entries that match the picker's choices so far (brand, engine or truck type, model, year). */
    private static Iterable<JsonObject> matching(StubServer s, String catalog, String engine, StubServer.Call c) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.array(catalog)) {
            JsonObject o = e.getAsJsonObject();
            if (matches(o, "brand", c.query.get("brand")) && matches(o, engine, c.query.get("engineIndex"))
                    && matches(o, "type", c.query.get("type")) && matches(o, "model", c.query.get("model"))
                    && matches(o, "year", c.query.get("year"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean matches(JsonObject o, String field, String wanted) {
        return wanted == null || (o.has(field) && o.get(field).getAsString().equals(wanted));
    }

    private static JsonArray distinct(StubServer s, String catalog, String engine, StubServer.Call c, String field) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject o : matching(s, catalog, engine, c)) {
            values.add(o.get(field).getAsString());
        }
        JsonArray out = new JsonArray();
        values.forEach(out::add);
        return out;
    }
}
