package com.melnebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Trip analysis' sharing endpoints: the driver's trip sharing link, the positions shared during a
 * trip, and the working hours that set a trip's logbook type. All is kept on the calling driver
 * (the {@code drivers} entry of the token's user).
 *
 * <p>A link is created for {@code durationInSec} seconds (POST; 400 when the duration isn't a
 * positive number, 409 while a link is active), read (GET; 404 when none is active) and revoked
 * (DELETE; 404 when none is active), all refused with 403 when the seeded {@code authorizedAccess}
 * lacks CURRENT_LOCATION_SHARING; it stands under the driver's {@code tripSharingLink}
 * ({userLocationUrl, urlCode, startDate, endDate}) until its end date. Shared positions (POST of a
 * list) are added to the driver's {@code sharedPositions}. Working hours are read (GET; 404 while
 * none were written or seeded) and written (POST) under the driver's {@code workingHours}; invalid
 * ones are refused with 400 and the code of the first rule they break: 1 a day that is no day of
 * the week, 5 not seven days, 4 a day given twice, 2 a start or end time missing on a working day
 * or outside 0 to 24 hours, 3 a start time after the end time.
 */
final class SharingRoutes {
    private static final String BASE = "/v2/drivekit/driver";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final Set<String> DAYS = Set.of("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY");

    private SharingRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", BASE + "/shared/location", c -> {
            if (!sharingAllowed(s)) {
                return StubServer.Reply.error(403, "forbidden");
            }
            JsonObject driver = CoreRoutes.driver(c);
            JsonElement duration = c.json().get("durationInSec");
            if (duration == null || !duration.isJsonPrimitive() || !duration.getAsJsonPrimitive().isNumber()
                    || duration.getAsLong() <= 0) {
                return StubServer.Reply.error(400, "invalid_duration");
            }
            if (activeLink(driver) != null) {
                return StubServer.Reply.error(409, "active_link_already_exists");
            }
            String code = UUID.randomUUID().toString().substring(0, 8);
            Date start = new Date();
            JsonObject link = new JsonObject();
            link.addProperty("userLocationUrl", s.baseUrl() + "/shared/" + code);
            link.addProperty("urlCode", code);
            link.addProperty("startDate", format().format(start));
            link.addProperty("endDate", format().format(new Date(start.getTime() + duration.getAsLong() * 1000)));
            driver.add("tripSharingLink", link);
            return StubServer.Reply.ok(link);
        });
        s.route("GET", BASE + "/shared/location", c -> {
            if (!sharingAllowed(s)) {
                return StubServer.Reply.error(403, "forbidden");
            }
            JsonObject link = activeLink(CoreRoutes.driver(c));
            return link == null ? StubServer.Reply.error(404, "no_active_link") : StubServer.Reply.ok(link);
        });
        s.route("DELETE", BASE + "/shared/location", c -> {
            if (!sharingAllowed(s)) {
                return StubServer.Reply.error(403, "forbidden");
            }
            JsonObject driver = CoreRoutes.driver(c);
            if (activeLink(driver) == null) {
                return StubServer.Reply.error(404, "no_active_link");
            }
            driver.remove("tripSharingLink");
            return StubServer.Reply.ok(new JsonObject());
        });
        s.route("POST", BASE + "/shareposAuth", c -> {
            JsonArray driverPositions = array(CoreRoutes.driver(c), "sharedPositions");
            JsonElement positions = JsonParser.parseString(c.body.isEmpty() ? "[]" : c.body);
            if (positions.isJsonArray()) {
                driverPositions.addAll(positions.getAsJsonArray());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "Positions received");
            return StubServer.Reply.ok(reply);
        });
        s.route("GET", BASE + "/workingHours", c -> {
            JsonObject driver = CoreRoutes.driver(c);
            return driver.has("workingHours") ? StubServer.Reply.ok(driver.get("workingHours"))
                    : StubServer.Reply.error(404, "working_hours_not_found");
        });
        s.route("POST", BASE + "/workingHours", c -> {
            JsonObject workingHours = c.json();
            int code = invalidWorkingHours(workingHours);
            if (code != 0) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "Invalid working hours");
                error.addProperty("code", code);
                error.addProperty("messageKey", "invalid_working_hours");
                return StubServer.Reply.status(400, error);
            }
            CoreRoutes.driver(c).add("workingHours", workingHours);
            return StubServer.Reply.ok(new JsonObject());
        });
    }

    /** Whether the access rights (all of them when none are seeded) hold location sharing. */
    private static boolean sharingAllowed(StubServer s) {
        return !s.data.has("authorizedAccess")
                || s.data.getAsJsonArray("authorizedAccess").contains(new JsonPrimitive("CURRENT_LOCATION_SHARING"));
    }

    /** The driver's link while its end date is to come, else null (an ended link is dropped). */
    private static JsonObject activeLink(JsonObject driver) throws ParseException {
        if (!driver.has("tripSharingLink")) {
            return null;
        }
        JsonObject link = driver.getAsJsonObject("tripSharingLink");
        if (format().parse(link.get("endDate").getAsString()).getTime() <= System.currentTimeMillis()) {
            driver.remove("tripSharingLink");
            return null;
        }
        return link;
    }

    /** The code of the first rule the working hours break, 0 when they are valid. */
    private static int invalidWorkingHours(JsonObject workingHours) {
        JsonArray days = workingHours.has("dayConfiguration") && workingHours.get("dayConfiguration").isJsonArray()
                ? workingHours.getAsJsonArray("dayConfiguration") : new JsonArray();
        for (JsonElement day : days) {
            if (!DAYS.contains(day.getAsJsonObject().get("day").getAsString())) {
                return 1;
            }
        }
        if (days.size() != DAYS.size()) {
            return 5;
        }
        Set<String> seen = new HashSet<>();
        for (JsonElement e : days) {
            if (!seen.add(e.getAsJsonObject().get("day").getAsString())) {
                return 4;
            }
        }
        for (JsonElement e : days) {
            JsonObject day = e.getAsJsonObject();
            if (day.has("entireDayOff") && day.get("entireDayOff").getAsBoolean()) {
                continue;
            }
            Double start = hours(day, "startTime");
            Double end = hours(day, "endTime");
            if (start == null || end == null || start < 0 || start > 24 || end < 0 || end > 24) {
                return 2;
            }
            if (start > end) {
                return 3;
            }
        }
        return 0;
    }

    private static Double hours(JsonObject day, String field) {
        return day.has(field) && !day.get(field).isJsonNull() ? day.get(field).getAsDouble() : null;
    }

    private static JsonArray array(JsonObject owner, String key) {
        if (!owner.has(key) || !owner.get(key).isJsonArray()) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
