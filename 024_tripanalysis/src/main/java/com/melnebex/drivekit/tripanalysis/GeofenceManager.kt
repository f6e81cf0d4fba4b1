/*
 * Keeps one Play services geofence, with id "drivekit-geofence", around a point, and sends its
 * enter and exit events to GeofenceReceiver through a broadcast PendingIntent.
 * initGeofencingClient must run first, because the client and intent are lateinit and any other
 * call before it throws. Adding needs fine location permission, and without it a preference flag
 * records the skipped add. Remove and reset both drop the geofence by id, and reset also clears
 * legacy stored coordinates. Results arrive asynchronously through task listeners.
 */
package com.melnebex.drivekit.tripanalysis

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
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

    private lateinit var pendingIntent: PendingIntent
    private lateinit var geofencingClient: GeofencingClient

    private fun onAddFailure(latitude: Double, longitude: Double, exception: Exception) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Geofence failed to register [$latitude, $longitude] with error: $exception"
        )
    }

    private fun onRemoveFailure(exception: Exception) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Geofence failed to be deleted: ${exception.localizedMessage}"
        )
    }

    private fun onResetFailure(exception: Exception) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Geofence failed to reset: ${exception.localizedMessage}"
        )
    }

    internal fun initGeofencingClient() {
        geofencingClient = LocationServices.getGeofencingClient(DriveKit.applicationContext)
        val geofenceIntent = Intent(DriveKit.applicationContext, GeofenceReceiver::class.java)

        // Android 12 (S) and later require an explicit mutability flag, and FLAG_MUTABLE lets
        // location services add the geofence event extras. FLAG_UPDATE_CURRENT keeps a single
        // PendingIntent for request code 0 and refreshes its extras when it is created again.
        val pendingIntentFlag = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        pendingIntent = PendingIntent.getBroadcast(
            DriveKit.applicationContext,
            0,
            geofenceIntent,
            pendingIntentFlag
        )
    }

    internal fun addGeofence(latitude: Double, longitude: Double) {
        // The fixed request id makes each add replace the earlier geofence instead of stacking a
        // new one. The circle has a 120 m radius, and an expiration of -1 means it never expires.
        val geofence = Geofence.Builder()
            .setRequestId("drivekit-geofence")
            .setCircularRegion(latitude, longitude, 120f)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
            .setExpirationDuration(-1L)
            .build()

        val geofenceRequest = GeofencingRequest.Builder()
            .addGeofences(listOf(geofence))
            .build()

        if (ActivityCompat.checkSelfPermission(
                DriveKit.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The geofence itself uses the exact coordinates; only the success and failure
            // handlers receive the reduceAccuracy(6) values.
            val roundedLatitude = latitude.reduceAccuracy(6)
            val roundedLongitude = longitude.reduceAccuracy(6)

            geofencingClient.addGeofences(
                geofenceRequest,
                pendingIntent
            ).addOnSuccessListener(GeofenceLegacyCleanup(roundedLatitude, roundedLongitude))
                .addOnFailureListener { onAddFailure(roundedLatitude, roundedLongitude, it) }
        } else {
            // Records that the add was skipped for lack of permission; resetGeofence later passes
            // this key to remove.
            DriveKitSharedPreferencesUtils.setBoolean("drivekit-pending-access-fine-permission-geofence", true)
            DriveKitLog.i("DriveKit Trip Analysis", "Could not add new geofence: LOCATION_ACCESS permission is DENIED.")
        }
    }

    internal fun removeGeofence() {
        // Uses the same fixed id as addGeofence. Success goes to GeofenceDeletedLogger, and a
        // failure logs the exception message.
        geofencingClient.removeGeofences(listOf("drivekit-geofence"))
            .addOnSuccessListener(GeofenceDeletedLogger)
            .addOnFailureListener(::onRemoveFailure)
    }

    internal fun resetGeofence() {
        val preferences = DriveKitSharedPreferencesUtils

        // Each coordinate is null when its preference is absent. Both must be present for the
        // legacy keys to be removed, so a latitude with no longitude leaves both stored.
        val legacyCoordinates = preferences.getString("drivekit-geozone-latitude")?.toDouble() to preferences.getString("drivekit-geozone-longitude")?.toDouble()
        if (legacyCoordinates.first != null && legacyCoordinates.second != null) {
            preferences.remove(listOf("drivekit-geozone-latitude", "drivekit-geozone-longitude"))
            DriveKitLog.i("DriveKit Trip Analysis", "Legacy geofence coordinates has been removed")
        }
        preferences.remove("drivekit-pending-access-fine-permission-geofence", false)

        geofencingClient.removeGeofences(listOf("drivekit-geofence"))
            .addOnSuccessListener(GeofenceResetLogger)
            .addOnFailureListener(::onResetFailure)
    }
}
