/*
 * Keeps a single exit-only geofence registered with Play services through GeofencingClient.
 * initialize must run before any other member, because addGeofence, removeGeofence and reset all
 * use the lateinit client and the pending intent it creates. A successful add triggers
 * GeofenceRegisteredCallback, which drops the older lat/lng strings kept in preferences. reset
 * clears those strings, the pending-permission flag and the geofence together. Results arrive
 * through the Task listeners, so the log lines come later than the calls that trigger them.
 */
package com.melnebex.drivekit.tripanalysis.service.autostart

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.tripanalysis.receiver.GeofenceReceiver
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices

internal object GeofenceManager {
    /**
     * With one fixed request id, each new registration replaces the previous geofence under that
     * id instead of adding another.
     */
    private const val GEOFENCE_REQUEST_ID = "drivekit-geofence"
    /**
     * Radius in meters around the given center.
     */
    private const val GEOFENCE_RADIUS = 120F
    private const val LEGACY_LATITUDE_PREF_KEY = "drivekit-geozone-latitude"
    private const val LEGACY_LONGITUDE_PREF_KEY = "drivekit-geozone-longitude"

    /**
     * Reading either lateinit field before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var geofencingClient: GeofencingClient
    lateinit var pendingIntent: PendingIntent

    fun initialize() {
        geofencingClient = LocationServices.getGeofencingClient(DriveKit.applicationContext)
        val intent = Intent(DriveKit.applicationContext, GeofenceReceiver::class.java)
        // Android 12 and later require an explicit mutability flag. FLAG_MUTABLE lets Play
        // services attach the geofence event to the intent delivered to GeofenceReceiver.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                DriveKit.applicationContext,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                DriveKit.applicationContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    fun addGeofence(lat: Double, lng: Double) {
        val geofence = Geofence.Builder()
            .setRequestId(GEOFENCE_REQUEST_ID)
            .setCircularRegion(lat, lng, GEOFENCE_RADIUS)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()

        val geofencingRequest = GeofencingRequest.Builder().apply {
            // The initial trigger is ENTER, while the geofence itself only reports EXIT
            // transitions.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            addGeofences(listOf(geofence))
        }.build()

        // Registration needs fine location. Without it, nothing is registered and a preference
        // flag records the skipped add.
        if (ActivityCompat.checkSelfPermission(
                DriveKit.applicationContext,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The reduced-accuracy values are used only for logs and the success callback; the
            // geofence uses the raw lat and lng.
            val roundedLat = lat.reduceAccuracy(6)
            val roundedLon = lng.reduceAccuracy(6)

            geofencingClient.addGeofences(geofencingRequest, pendingIntent).apply {
                addOnSuccessListener(GeofenceRegisteredCallback(roundedLat, roundedLon))
                addOnFailureListener {
                    DriveKitLog.e(
                        "DriveKit Trip Analysis",
                        "Geofence failed to register [${roundedLat}, $roundedLon] with error: $it"
                    )
                }
            }
        } else {
            // Only the flag is stored, not the coordinates, so whoever retries must supply them
            // again.
            DriveKitSharedPreferencesUtils.setBoolean("drivekit-pending-access-fine-permission-geofence", true)
            DriveKitLog.i("DriveKit Trip Analysis", "Could not add new geofence: LOCATION_ACCESS permission is DENIED.")
        }
    }

    /**
     * Removes by the fixed id and touches no preferences, unlike reset.
     */
    fun removeGeofence() {
        geofencingClient.removeGeofences(listOf(GEOFENCE_REQUEST_ID)).apply {
            addOnSuccessListener(GeofenceRemovedCallback)
            addOnFailureListener {
                DriveKitLog.e("DriveKit Trip Analysis", "Geofence failed to be deleted: ${it.localizedMessage}")
            }
        }
    }

    fun getLegacyCoordinates(): Pair<Double, Double>? {
        val legacyLatitude = DriveKitSharedPreferencesUtils.getString(LEGACY_LATITUDE_PREF_KEY)?.toDouble()
        val legacyLongitude = DriveKitSharedPreferencesUtils.getString(LEGACY_LONGITUDE_PREF_KEY)?.toDouble()
        // Both values must be present; a single stored coordinate is treated as none.
        return if (legacyLatitude != null && legacyLongitude != null) {
            Pair(legacyLatitude, legacyLongitude)
        } else {
            null
        }
    }

    /**
     * Preferences are cleared first and synchronously, while the geofence removal finishes later
     * through its listeners.
     */
    fun reset() {
        if (getLegacyCoordinates() != null) {
            DriveKitSharedPreferencesUtils.remove(
                listOf(
                    LEGACY_LATITUDE_PREF_KEY,
                    LEGACY_LONGITUDE_PREF_KEY
                )
            )
            DriveKitLog.i("DriveKit Trip Analysis", "Legacy geofence coordinates has been removed")
        }
        DriveKitSharedPreferencesUtils.remove("drivekit-pending-access-fine-permission-geofence", false)

        geofencingClient.removeGeofences(listOf(GEOFENCE_REQUEST_ID)).apply {
            addOnSuccessListener(GeofenceResetCallback)
            addOnFailureListener {
                DriveKitLog.e("DriveKit Trip Analysis", "Geofence failed to reset: ${it.localizedMessage}")
            }
        }
    }

    /**
     * Uses the same parse as getLegacyCoordinates, so a malformed stored value throws here before
     * anything is removed.
     */
    fun removeLegacyCoordinates() {
        val legacyCoordinates = getLegacyCoordinates()
        if (legacyCoordinates != null) {
            DriveKitSharedPreferencesUtils.remove(
                listOf(
                    LEGACY_LATITUDE_PREF_KEY,
                    LEGACY_LONGITUDE_PREF_KEY
                )
            )
            DriveKitLog.i("DriveKit Trip Analysis", "Legacy geofence coordinates has been removed")
        }
    }
}
