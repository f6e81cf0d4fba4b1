/*
 * Wraps the Google Play services fused location client behind permission checks and callback
 * interfaces. getCurrentLocation and startLocationUpdates first require both fine and coarse
 * location permission; without it they report failure through the callback and never touch the
 * client, while stopLocationUpdates skips this check. One client is created lazily on first use
 * and shared by all three methods. Each Task result is relayed to the caller's callback as success
 * or failure. Continuous updates go to a PendingIntent and are stopped by passing that same intent
 * to stopLocationUpdates.
 */
package com.melnebex.drivekit.locationutils

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import com.melnebex.drivekit.locationutils.api.DKCurrentLocationCallback
import com.melnebex.drivekit.locationutils.api.DKFusedCurrentLocationConfig
import com.melnebex.drivekit.locationutils.api.DKFusedLocationUpdatesConfig
import com.melnebex.drivekit.locationutils.api.DKLocation
import com.melnebex.drivekit.locationutils.api.DKLocationPriority
import com.melnebex.drivekit.locationutils.api.DKRequestLocationUpdatesCallback
import com.melnebex.drivekit.locationutils.api.DKStopLocationUpdatesCallback
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object DKFusedLocationManager {
    /**
     * Assigned only inside getClient; reading it before the first getClient call would throw
     * because it is still uninitialized.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Builds the client from the context of the first call and returns that same instance
     * afterwards, so contexts passed later are not used to create a client.
     */
    private fun getClient(context: Context): FusedLocationProviderClient {
        if (!this::fusedLocationClient.isInitialized) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        }
        return fusedLocationClient
    }

    /**
     * Returns true only when both permissions are granted; a device with coarse permission alone
     * yields false.
     */
    private fun hasLocationPermission(context: Context): Boolean {
        return (ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED))
    }

    fun getCurrentLocation(
        context: Context,
        config: DKFusedCurrentLocationConfig,
        callback: DKCurrentLocationCallback
    ) {
        if (hasLocationPermission(context)) {
            val client = getClient(context)
            // Maps the library's enum onto Play services constants; PASSIVE comes from the
            // Priority class, the others from LocationRequest.
            val priority = when (config.priority) {
                DKLocationPriority.HIGH_ACCURACY -> LocationRequest.PRIORITY_HIGH_ACCURACY
                DKLocationPriority.BALANCED_POWER_ACCURACY -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                DKLocationPriority.LOW_POWER -> LocationRequest.PRIORITY_LOW_POWER
                DKLocationPriority.PASSIVE -> Priority.PRIORITY_PASSIVE
            }
            val request = CurrentLocationRequest
                .Builder()
                .setPriority(priority)
                .apply {
                    // A timeout of 30 seconds becomes 30000 ms for setDurationMillis; a null
                    // timeout skips the call and leaves the builder's default duration.
                    config.timeoutInSec
                        ?.toDuration(DurationUnit.SECONDS)
                        ?.inWholeMilliseconds
                        ?.let { duration -> this.setDurationMillis(duration) }
                }
                .build()
            // The null argument means no cancellation token, so this request cannot be cancelled
            // from here.
            val currentLocationTask = client.getCurrentLocation(
                request,
                null
            )
            // The location is null when no fix is available, and onSuccess then receives null.
            // Speed is in meters per second and is multiplied by 3.6 to give km/h, so 10 m/s
            // becomes 36.0 before it reaches MathUtils.round.
            currentLocationTask.addOnSuccessListener { location: Location? ->
                val loc = location?.let { location ->
                    DKLocation(
                        date = Date(location.time),
                        latitude = MathUtils.round(location.latitude, 6),
                        longitude = MathUtils.round(location.longitude, 6),
                        velocity = MathUtils.round((location.speed * 3.6), 1),
                        heading = MathUtils.round(location.bearing.toDouble(), 1),
                        elevation = MathUtils.round(location.altitude, 0),
                        accuracy = MathUtils.round(location.accuracy.toDouble(), 1)
                    )
                }
                callback.onSuccess(location = loc)
            }.addOnFailureListener { exception ->
                callback.onFailure(exception = exception)
            }
        } else {
            // Reported synchronously, before any client call is made.
            callback.onFailure(
                Exception("Couldn't get current location: location permission is not granted")
            )
        }
    }

    fun startLocationUpdates(
        context: Context,
        config: DKFusedLocationUpdatesConfig,
        callback: DKRequestLocationUpdatesCallback
    ) {
        if (hasLocationPermission(context)) {
            val client = getClient(context)
            val priority = when (config.priority) {
                DKLocationPriority.HIGH_ACCURACY -> LocationRequest.PRIORITY_HIGH_ACCURACY
                DKLocationPriority.BALANCED_POWER_ACCURACY -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                DKLocationPriority.LOW_POWER -> LocationRequest.PRIORITY_LOW_POWER
                DKLocationPriority.PASSIVE -> Priority.PRIORITY_PASSIVE
            }
            // intervalMillis is the desired update interval; setMinUpdateDistanceMeters holds back
            // updates until the device has moved at least distanceMeters.
            val locationRequest = LocationRequest
                .Builder(priority, config.intervalMillis)
                .setMinUpdateDistanceMeters(config.distanceMeters)
                .build()
            // Location results are delivered to the PendingIntent, not to this callback; the
            // callback only says whether registration succeeded.
            client.requestLocationUpdates(locationRequest, config.intent)
                .addOnSuccessListener {
                    callback.onRequestSuccess()
                }
                .addOnFailureListener { e ->
                    callback.onRequestFailure(e)
                }
        } else {
            callback.onRequestFailure(
                Exception("Couldn't request location updates: location permission is not granted")
            )
        }
    }

    fun stopLocationUpdates(
        context: Context,
        intent: PendingIntent,
        callback: DKStopLocationUpdatesCallback
    ) {
        // Unlike the other two methods this checks no permission. The intent must be the one
        // passed to startLocationUpdates for those updates to be removed.
        val client = getClient(context)
        client.removeLocationUpdates(intent)
            .addOnSuccessListener {
                callback.onStopSuccess()
            }
            .addOnFailureListener { e ->
                callback.onStopFailure(e)
            }
    }
}
