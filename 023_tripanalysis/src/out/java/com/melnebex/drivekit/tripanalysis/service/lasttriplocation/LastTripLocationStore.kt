/*
 * Keeps two records in shared preferences. One is a map from transportation means to the most
 * recent trip location for each means. The other is a single reference location, whose coordinates
 * are also used as the geofence centre. updateLastTripLocation first updates the map and then
 * decides whether the reference moves. Readers get rounded copies. The map is stored with String
 * keys from getKey() and rebuilt with DKTransportationMeans.fromKey on every read.
 */
package com.melnebex.drivekit.tripanalysis.service.lasttriplocation

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.tripanalysis.service.autostart.GeofenceManager
import com.melnebex.drivekit.tripanalysis.service.lasttriplocation.model.LastTripLocation
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.math.roundToInt

/**
 * Store used to keep track of the location of the last valid trip for a specific transportation mean.
 * The location reference is also used to set the geofence.
 */
internal object LastTripLocationStore {
    private const val DATA_LAST_TRIP_LOCATION_REFERENCE_KEY = "drivekit-last-trip-location-reference"
    private const val DATA_LAST_VALID_TRIPS_LOCATIONS_KEY = "drivekit-last-valid-trips-locations"
    /**
     * Precision arguments passed to reduceAccuracy. They affect returned and logged values only,
     * never what is stored.
     */
    private const val REDUCED_LATITUDE_PRECISION = 6
    private const val REDUCED_LONGITUDE_PRECISION = 6
    private const val REDUCED_ACCURACY_PRECISION = 2

    /**
     * With a vehicleId, returns the entry whose key equals
     * DKTransportationMeans.Vehicle(vehicleId). Without one, it returns the latest entry among
     * Vehicle and UnknownVehicle keys and ignores other means. For example, Vehicle dated 10:00
     * and UnknownVehicle dated 11:00 yield the UnknownVehicle entry. An empty map gives null.
     */
    fun getLastTripLocation(vehicleId: String?): LastTripLocation? {
        val lastTripLocationsMap = getLastValidTripLocations()
        val lastTripLocation =
            if (vehicleId != null) {
                lastTripLocationsMap[DKTransportationMeans.Vehicle(vehicleId)]
            } else {
                lastTripLocationsMap.filter {
                    it.key is DKTransportationMeans.Vehicle || it.key is DKTransportationMeans.UnknownVehicle
                }.values.maxByOrNull { it.date }
            }

        // meansKey and date are copied unchanged. Only coordinates and accuracy are rounded, and
        // the stored entry keeps full precision.
        return lastTripLocation?.let {
            // build a new LastTripLocation with formatted data
            LastTripLocation(
                it.meansKey,
                it.date,
                it.latitude.reduceAccuracy(REDUCED_LATITUDE_PRECISION),
                it.longitude.reduceAccuracy(REDUCED_LONGITUDE_PRECISION),
                it.accuracyMeter.reduceAccuracy(REDUCED_ACCURACY_PRECISION)
            )
        }
    }

    /**
     * The map update and the reference update are decided independently. A trip can therefore
     * replace the reference without replacing its means entry, and the other way round.
     */
    fun updateLastTripLocation(
        lastTripLocation: LastTripLocation,
        transportationMeans: DKTransportationMeans,
        sdkInitializedOnTrip: Boolean
    ) {
        // update last location if trip is more recent than previous one
        val previousLocationForTransportationMeans = getLastValidTripLocations()[transportationMeans]
        // Replacement needs a strictly later date, so a trip with the same date as the stored one
        // leaves the entry as it is.
        if (previousLocationForTransportationMeans == null || lastTripLocation.date > previousLocationForTransportationMeans.date) {
            val updatedMapValue = getLastValidTripLocations().apply {
                put(transportationMeans, lastTripLocation)
            }

            // Keys are turned into Strings so the stored map matches the HashMap<String,
            // LastTripLocation> type used when reading it back.
            val convertedUpdatedMapValue =
                updatedMapValue.mapKeys { it.key.getKey() }
            DriveKitSharedPreferencesUtils.setSerializable(
                DATA_LAST_VALID_TRIPS_LOCATIONS_KEY,
                HashMap(convertedUpdatedMapValue)
            )
        }
        val currentLastTripLocationReference: LastTripLocation? = DriveKitSharedPreferencesUtils.getSerializable(
            DATA_LAST_TRIP_LOCATION_REFERENCE_KEY,
            LastTripLocation::class.java
        )
        // the stored reference is kept when the new trip is not more recent and its transportation mean does not match.
        if (currentLastTripLocationReference != null
            && (currentLastTripLocationReference.meansKey == null
                || lastTripLocation.meansKey == null
                || currentLastTripLocationReference.meansKey != lastTripLocation.meansKey)
            && lastTripLocation.date <= currentLastTripLocationReference.date) {
            // For example, with a reference "car" at 10:00, a "bike" trip at 09:00 keeps the
            // reference. A "car" trip at 09:00 replaces it even though it is older. This branch
            // only logs when sdkInitializedOnTrip is set and is otherwise silent.
            if (sdkInitializedOnTrip) {
                // definitively ignore the last trip because it was made before the last valid one.
                DriveKitLog.i(
                    "DriveKit Trip Analysis",
                    "Last trip location not updated because the trip was made before the last valid trip location."
                )
            }
        } else {
            // Saving also moves the geofence to this trip's coordinates.
            saveLastTripLocationReference(lastTripLocation)
        }
    }

    /**
     * A missing preference yields an empty map. The result is a new mutable HashMap, so callers
     * may modify it without changing stored data until they write it back.
     */
    fun getLastValidTripLocations(): HashMap<DKTransportationMeans, LastTripLocation> {
        // The TypeToken carries the generic HashMap<String, LastTripLocation> type, which a plain
        // Class object cannot express.
        val type: Type = object : TypeToken<HashMap<String, LastTripLocation>?>() {}.type

        val serializableResult =
            DriveKitSharedPreferencesUtils.getSerializable(
                DATA_LAST_VALID_TRIPS_LOCATIONS_KEY,
                type
            ) as HashMap<String, LastTripLocation>?
        val lastValidTripLocations =
            serializableResult?.mapKeys { DKTransportationMeans.fromKey(it.key) } ?: mapOf()

        return HashMap(lastValidTripLocations)
    }

    /**
     * A non-null location is stored and a geofence is added at its unrounded coordinates. Null
     * removes both the stored reference and the geofence. Both cases are logged.
     */
    fun saveLastTripLocationReference(lastTripLocation: LastTripLocation?) {
        lastTripLocation?.let {
            DriveKitSharedPreferencesUtils.setSerializable(
                DATA_LAST_TRIP_LOCATION_REFERENCE_KEY,
                it
            )
            GeofenceManager.addGeofence(it.latitude, it.longitude)
        } ?: run {
            DriveKitSharedPreferencesUtils.remove(DATA_LAST_TRIP_LOCATION_REFERENCE_KEY)
            GeofenceManager.removeGeofence()
        }

        logLastTripLocation(lastTripLocation)
    }

    fun logLastTripLocation(lastTripLocation: LastTripLocation?) {
        // Only the logged coordinates are rounded, and accuracy is shown as whole metres.
        val logMessage = lastTripLocation?.let {
            val roundedLatitude = it.latitude.reduceAccuracy(REDUCED_LATITUDE_PRECISION)
            val roundedLongitude = it.longitude.reduceAccuracy(REDUCED_LONGITUDE_PRECISION)
            "Last trip location updated [$roundedLatitude, $roundedLongitude]. Accuracy is: ${it.accuracyLevel} (${it.accuracyMeter.roundToInt()}m)"
        } ?: "Last trip location has been reset because the last and only trip is not valid."
        DriveKitLog.i("DriveKit Trip Analysis", logMessage)
    }
}
