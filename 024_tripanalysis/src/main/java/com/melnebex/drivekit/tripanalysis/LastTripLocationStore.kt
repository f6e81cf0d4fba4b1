/*
 * Stores trip end locations in shared preferences under two keys: a map holding the latest valid
 * location per transportation means, and a single last trip location reference that also places a
 * geofence. save first updates the map entry, then decides separately whether the single reference
 * changes. saveLastTripLocationReference writes or clears the reference, adds or removes the
 * geofence to match, and then logs. getLastTripLocation reads only the map, never the single
 * reference.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt

internal object LastTripLocationStore {
    private const val LOG_TAG = "DriveKit Trip Analysis"
    private const val DRIVEKIT_LAST_VALID_TRIPS_LOCATIONS = "drivekit-last-valid-trips-locations"
    private const val DRIVEKIT_LAST_TRIP_LOCATION_REFERENCE = "drivekit-last-trip-location-reference"

    /**
     * With a null id, returns the most recent entry among Vehicle and UnknownVehicle keys and
     * ignores all other means. For example, if Vehicle("a") is dated earlier than the
     * UnknownVehicle entry, the UnknownVehicle location wins. With an id, only the exact
     * Vehicle(id) entry is looked up. The result is a new reference with coordinates passed
     * through reduceAccuracy(6) and accuracy through reduceAccuracy(2).
     */
    fun getLastTripLocation(transportModeId: String?): TripLocationReference? {
        return loadLastValidTripLocations().let { lastTripLocations ->
            if (transportModeId == null) {
                lastTripLocations.filter {
                    it.key is DKTransportationMeans.Vehicle || it.key is DKTransportationMeans.UnknownVehicle
                }.map {
                    it.value
                }.maxByOrNull {
                    it.date
                }
            } else {
                lastTripLocations[DKTransportationMeans.Vehicle(transportModeId)]
            }
        }?.let {
            TripLocationReference(
                localTripId = it.localTripId,
                date = it.date,
                latitude = it.latitude.reduceAccuracy(6),
                longitude = it.longitude.reduceAccuracy(6),
                accuracy = it.accuracy.reduceAccuracy(2)
            )
        }
    }

    fun save(lastTripLocation: TripLocationReference, transportationMeans: DKTransportationMeans, lastTrip: Boolean) {
        loadLastValidTripLocations()[transportationMeans].let {
            // The map entry is replaced only when the new date is strictly later, so an equal date
            // keeps the stored location.
            if (it == null || lastTripLocation.date > it.date) {
                val lastTripLocations = loadLastValidTripLocations()
                lastTripLocations[transportationMeans ?: DKTransportationMeans.UnknownVehicle] = lastTripLocation
                // Keys are written as their string key because the stored map is keyed by String;
                // loadLastValidTripLocations turns them back with fromKey.
                DriveKitSharedPreferencesUtils.setSerializable(DRIVEKIT_LAST_VALID_TRIPS_LOCATIONS,
                    HashMap(lastTripLocations.mapKeys { it.key.key }))
            }
        }
        DriveKitSharedPreferencesUtils.getSerializable(DRIVEKIT_LAST_TRIP_LOCATION_REFERENCE, TripLocationReference::class.java).let {
            // The reference is replaced when none is stored, when both local trip ids are non-null
            // and equal (even if the date is not newer), or when the new date is strictly later.
            if (it == null || (it.localTripId != null && lastTripLocation.localTripId != null && it.localTripId == lastTripLocation.localTripId) || lastTripLocation.date > it.date) {
                saveLastTripLocationReference(lastTripLocation)
            } else if(lastTrip) {
                DriveKitLog.i(LOG_TAG, "Last trip location not updated because the trip was made before the last valid trip location.")
            }
        }
    }

    /**
     * Returns a new mutable HashMap, empty when nothing is stored. Changing it has no effect until
     * it is written back through save.
     */
    fun loadLastValidTripLocations(): HashMap<DKTransportationMeans, TripLocationReference> {
        val type = object : TypeToken<HashMap<String, TripLocationReference>?>() {}.type
        val validTripsLocation = DriveKitSharedPreferencesUtils.getSerializable(DRIVEKIT_LAST_VALID_TRIPS_LOCATIONS, type) as HashMap<String, TripLocationReference>?
        return HashMap(validTripsLocation?.mapKeys { DKTransportationMeans.fromKey(it.key) } ?: emptyMap())
    }

    /**
     * A null argument removes the stored reference and the geofence instead of writing them.
     */
    fun saveLastTripLocationReference(lastTripLocationReference: TripLocationReference?) {
        lastTripLocationReference?.let { lastLocation ->
            DriveKitSharedPreferencesUtils.setSerializable(DRIVEKIT_LAST_TRIP_LOCATION_REFERENCE, lastLocation)
            GeofenceManager.addGeofence(lastLocation.latitude, lastLocation.longitude)
        } ?: run {
            DriveKitSharedPreferencesUtils.remove(DRIVEKIT_LAST_TRIP_LOCATION_REFERENCE)
            GeofenceManager.removeGeofence()
        }
        logLastTripLocationUpdate(lastTripLocationReference)
    }

    /**
     * Accuracy is rounded to whole meters in the message, so 12.6 logs as 13m. A null location
     * logs the reset message.
     */
    fun logLastTripLocationUpdate(tripLocation: TripLocationReference?) {
        val precisionLevel = tripLocation?.accuracyLevel

        DriveKitLog.i(LOG_TAG, tripLocation?.run {
            val loggedLatitude = latitude.reduceAccuracy(6)
            val loggedLongitude = longitude.reduceAccuracy(6)
            "Last trip location updated [$loggedLatitude, $loggedLongitude]. Accuracy is: $precisionLevel (${accuracy.roundToInt()}m)"
        } ?: "Last trip location has been reset because the last and only trip is not valid.")
    }
}
