package com.melnebex.stubserver;

import com.google.gson.JsonObject;

/**
 * The stolen vehicle locator's endpoint: a beacon of a searched vehicle seen by a phone, with the
 * phone's location. Each report received is kept, as sent, in the array "beaconLocations".
 * A report without the beacon's uuid, major and minor or without a latitude and longitude is
 * answered 400 (the SDK reads it as invalid data) and not kept.
 */
final class BeaconRoutes {
    private static final String[] REQUIRED = {"uuid", "major", "minor", "latitude", "longitude"};

    private BeaconRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/v2/drivekit/beacon/location", c -> {
            JsonObject report = c.json();
            for (String field : REQUIRED) {
                if (!report.has(field) || report.get(field).isJsonNull()) {
                    return StubServer.Reply.error(400, "invalid_data");
                }
            }
            s.array("beaconLocations").add(report);
            return StubServer.Reply.ok(new JsonObject());
        });
    }
}
