/*
 * Loads a preset's bundled JSON route and crash-movement resources with Gson and turns them into
 * the data the simulator replays. getFileId picks the raw resource, and getLocations converts its
 * parallel arrays into Location objects anchored at the run's start time. getCrashData loads the
 * movements for the two crash presets, and getCrashIndex gives the point index at which the crash
 * is signalled.
 */
package com.melnebex.drivekit.tripsimulator

import android.location.Location
import android.location.LocationManager
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.tripanalysis.entity.Movements
import com.melnebex.drivekit.tripanalysis.entity.Route
import com.melnebex.drivekit.tripsimulator.model.PresetTripCrash1
import com.melnebex.tripsimulator.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Every crash-1 variant maps to the same route file; the variants differ only in their crash
 * index.
 */
private fun getFileId(trip: PresetTrip): Int {
    return when (trip) {
        is PresetTrip.SHORT_TRIP -> R.raw.short_trip
        is PresetTrip.MIXED_TRIP -> R.raw.mixed_trip
        is PresetTrip.CITY_TRIP -> R.raw.city_trip
        is PresetTrip.SUBURBAN_TRIP -> R.raw.suburban_trip
        is PresetTrip.HIGHWAY_TRIP -> R.raw.highway_trip
        is PresetTrip.BOAT_TRIP -> R.raw.boat_trip
        is PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING -> R.raw.trip_with_crash_2
        is PresetTrip.TRAIN_TRIP -> R.raw.train_trip
        is PresetTrip.BUS_TRIP -> R.raw.bus_trip
        is PresetTrip.TRIP_WITH_CRASH_1 -> R.raw.trip_with_crash_1
    }
}

internal fun getLocations(
    trip: PresetTrip,
    startDate: Date
): ArrayList<Location> {

    val locations = ArrayList<Location>()
    val fileId = getFileId(trip)
    try {
        val route: Route = DriveKit.applicationContext.resources
            .openRawResource(fileId).bufferedReader().use {
                // The reader is closed by use even when parsing throws.
                Gson().fromJson(it, object : TypeToken<Route>() {}.type)
            }

        // Indices come from gpsDate, so every other array in Route is read at the same index and
        // must be at least as long.
        for (index in route.gpsDate.indices) {
            val gpsLocation = Location(LocationManager.GPS_PROVIDER)
            // gpsDate is added as seconds after startDate: a value of 12 gives startDate plus
            // 12000 ms.
            gpsLocation.time =
                startDate.time +
                        (route.gpsDate[index].toLong() * 1000)
            gpsLocation.latitude = route.latitude[index].toDouble()
            gpsLocation.longitude = route.longitude[index].toDouble()
            // Dividing by 3.6 turns km/h into the metres per second Location expects, so 36
            // becomes 10.
            gpsLocation.speed = route.gpsVelocity[index].toFloat() / 3.6f
            gpsLocation.altitude = route.gpsElevation[index].toDouble()
            gpsLocation.accuracy = route.gpsAccuracy[index].toFloat()
            gpsLocation.bearing = route.gpsHeading[index].toFloat()
            locations.add(gpsLocation)
        }

    } catch (e: Exception) {
        // Read or parse errors are logged, and the points added so far are returned, possibly an
        // empty list.
        DriveKitLog.e(DriveKitTripSimulator.TAG, "Cannot parse fileId: $fileId")
    }

    return locations
}

internal fun getCrashData(trip: PresetTrip): Movements? {
    if (trip is PresetTrip.TRIP_WITH_CRASH_1 || trip is PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING) {
        // Both crash presets share one movements file.
        val crashFileId = R.raw.trip_with_crash_movements_1
        try {
            val movements: Movements? = DriveKit.applicationContext.resources
                .openRawResource(crashFileId).bufferedReader().use {
                    Gson().fromJson(it, object : TypeToken<Movements>() {}.type)
                }
            return movements
        } catch (e: Exception) {
            DriveKitLog.e(
                DriveKitTripSimulator.TAG,
                "Cannot parse crash fileId $crashFileId: $e"
            )
        }
    }
    // Null for non-crash presets and after a failed parse, which turns off the crash broadcast in
    // sendLocation.
    return null
}

internal fun getCrashIndex(trip: PresetTrip): Int {
    // Non-crash presets give 0, crash-1 picks its index by variant, and crash-2 uses a single
    // fixed index.
    return when (trip) {
        PresetTrip.BOAT_TRIP,
        PresetTrip.BUS_TRIP,
        PresetTrip.CITY_TRIP,
        PresetTrip.HIGHWAY_TRIP,
        PresetTrip.MIXED_TRIP,
        PresetTrip.SHORT_TRIP,
        PresetTrip.SUBURBAN_TRIP,
        PresetTrip.TRAIN_TRIP -> 0
        is PresetTrip.TRIP_WITH_CRASH_1 -> when (trip.presetTripCrash) {
            PresetTripCrash1.CONFIRMED_40KMH -> 133
            PresetTripCrash1.CONFIRMED_30KMH -> 138
            PresetTripCrash1.CONFIRMED_20KMH -> 142
            PresetTripCrash1.UNCONFIRMED_0KMH -> 159
        }
        PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING -> 95
    }
}
