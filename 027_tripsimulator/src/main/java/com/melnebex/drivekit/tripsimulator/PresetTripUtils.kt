/*
 * Loads a preset's recorded route and crash movement data from raw JSON resources and turns the
 * route into Location objects anchored at a given start date for the simulator to replay. Read and
 * parse failures are logged and return whatever was built so far, or null, rather than throwing.
 */
package com.melnebex.drivekit.tripsimulator

import android.location.Location
import android.location.LocationManager
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.tripanalysis.entity.Movements
import com.melnebex.drivekit.tripsimulator.DriveKitTripSimulator.TAG
import com.melnebex.tripsimulator.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

fun getLocations(trip: PresetTrip, startDate: Date): java.util.ArrayList<Location> {
    val locations = java.util.ArrayList<Location>()
    // Each preset maps to its own route resource; every TRIP_WITH_CRASH_1 variant uses the same
    // one.
    val fileId: Int = when (trip) {
        PresetTrip.SHORT_TRIP -> {
            R.raw.short_trip
        }
        PresetTrip.MIXED_TRIP -> {
            R.raw.mixed_trip
        }
        PresetTrip.CITY_TRIP -> {
            R.raw.city_trip
        }
        PresetTrip.SUBURBAN_TRIP -> {
            R.raw.suburban_trip
        }
        PresetTrip.HIGHWAY_TRIP -> {
            R.raw.highway_trip
        }
        PresetTrip.BOAT_TRIP -> {
            R.raw.boat_trip
        }
        PresetTrip.TRAIN_TRIP -> {
            R.raw.train_trip
        }
        PresetTrip.BUS_TRIP -> {
            R.raw.bus_trip
        }
        is PresetTrip.TRIP_WITH_CRASH_1 -> {
            R.raw.trip_with_crash_1
        }
        is PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING -> {
            R.raw.trip_with_crash_2
        }
    }

    try {
        DriveKit.applicationContext.resources.openRawResource(fileId)
            .bufferedReader().use {
                val route = Gson().fromJson<TripSimulatorRoute>(it, object : TypeToken<TripSimulatorRoute>() {}.type)
                // All field arrays are read at the indices of gpsDate, so each must be at least as
                // long; a shorter one throws and keeps only the points added before it.
                for (i in route.gpsDate.indices) {
                    val location = Location(LocationManager.GPS_PROVIDER)
                    // gpsDate holds offsets in seconds from the start of the route: an offset of
                    // 90 gives startDate plus 90000 ms.
                    location.time = startDate.time + route.gpsDate[i].toLong() * 1000
                    location.latitude = route.latitude[i].toDouble()
                    location.longitude = route.longitude[i].toDouble()
                    // Speed is stored in km/h while Location expects m/s, so 36 becomes 10.
                    location.speed = (route.gpsVelocity[i].toFloat() / 3.6f)
                    location.altitude = route.gpsElevation[i].toDouble()
                    location.accuracy = route.gpsAccuracy[i].toFloat()
                    location.bearing = route.gpsHeading[i].toFloat()
                    locations.add(location)
                }
            }
    } catch (e: Exception) {
        // On failure the list keeps any points already added, possibly none.
        DriveKitLog.e(TAG, "Cannot parse fileId: $fileId")
    }
    return locations
}

fun getCrashData(trip: PresetTrip): Movements? {
    var crashData: Movements? = null
    // Both crash presets share one movement resource; any other preset returns null without
    // reading resources.
    val fileId: Int = if (trip is PresetTrip.TRIP_WITH_CRASH_1 || trip is PresetTrip.TRIP_WITH_CRASH_2_STILL_DRIVING) {
        R.raw.trip_with_crash_movements_1
    } else {
        return crashData
    }
    try {
        DriveKit.applicationContext.resources.openRawResource(fileId).bufferedReader().use {
            crashData = Gson().fromJson(it, object : TypeToken<Movements>() {}.type)
        }
    } catch (e: Exception) {
        // A parse failure leaves the result null, so the simulator sends no crash broadcast.
        DriveKitLog.e(TAG, "Cannot parse crash fileId $fileId: $e")
    }
    return crashData
}
