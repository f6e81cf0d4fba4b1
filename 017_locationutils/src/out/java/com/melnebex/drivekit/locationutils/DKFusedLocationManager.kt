/*
 * Wraps the fused location provider client for three operations: a one-shot current location read,
 * starting periodic updates delivered to a PendingIntent, and stopping those updates. The first
 * call creates a single client from its context, and every later call reuses that client as shared
 * state. Reading a location and starting updates both need fine and coarse location permission;
 * without them they fail through the callback. Stopping updates has no such check. Success and
 * failure from each client task are routed back to the caller's callback, through handler objects
 * or failure lambdas.
 */
package com.melnebex.drivekit.locationutils

import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.melnebex.drivekit.locationutils.api.DKCurrentLocationCallback
import com.melnebex.drivekit.locationutils.api.DKFusedCurrentLocationConfig
import com.melnebex.drivekit.locationutils.api.DKFusedLocationUpdatesConfig
import com.melnebex.drivekit.locationutils.api.DKLocationPriority
import com.melnebex.drivekit.locationutils.api.DKRequestLocationUpdatesCallback
import com.melnebex.drivekit.locationutils.api.DKStopLocationUpdatesCallback
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority.PRIORITY_BALANCED_POWER_ACCURACY
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.Priority.PRIORITY_LOW_POWER
import com.google.android.gms.location.Priority.PRIORITY_PASSIVE
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object DKFusedLocationManager {

    /**
     * Only read and written through getClient, which assigns it before returning it.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * The context from the first call builds the client; contexts passed on later calls have no
     * effect on it.
     */
    private fun getClient(context: Context): FusedLocationProviderClient {
        if (!::fusedLocationClient.isInitialized) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        }

        return fusedLocationClient
    }

    /**
     * Returns true only when both fine and coarse location are granted, so coarse alone counts as
     * missing permission.
     */
    private fun hasLocationPermission(context: Context): Boolean {
        return (ActivityCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
    }

    fun getCurrentLocation(
        context: Context,
        config: DKFusedCurrentLocationConfig,
        callback: DKCurrentLocationCallback
    ) {
        if (hasLocationPermission(context)) {
            val fusedLocationClient = getClient(context)

            // Both request paths map DKLocationPriority to the client's constants the same way, so
            // a new enum value must be added to both when expressions.
            val currentLocationRequestBuilder = CurrentLocationRequest.Builder()
                .setPriority(
                    when (config.priority) {
                        DKLocationPriority.HIGH_ACCURACY -> PRIORITY_HIGH_ACCURACY
                        DKLocationPriority.BALANCED_POWER_ACCURACY -> PRIORITY_BALANCED_POWER_ACCURACY
                        DKLocationPriority.LOW_POWER -> PRIORITY_LOW_POWER
                        DKLocationPriority.PASSIVE -> PRIORITY_PASSIVE
                    }
                )
            // The duration is set only when a timeout is given, converted from seconds to
            // milliseconds, e.g. 15 becomes 15000; with null the builder keeps its own default.
            config.timeoutInSec?.also { currentLocationRequestBuilder.setDurationMillis(it.toDuration(DurationUnit.SECONDS).inWholeMilliseconds) }

            // No cancellation token is passed, so this request cannot be cancelled from here.
            fusedLocationClient
                .getCurrentLocation(currentLocationRequestBuilder.build(), null)
                .addOnSuccessListener(CurrentLocationSuccessHandler(callback))
                .addOnFailureListener { exception -> callback.onFailure(exception) }
        } else {
            // Reported synchronously on the calling thread, and before any client is created.
            callback.onFailure(Exception("Couldn't get current location: location permission is not granted"))
        }
    }

    fun startLocationUpdates(
        context: Context,
        config: DKFusedLocationUpdatesConfig,
        callback: DKRequestLocationUpdatesCallback
    ) {
        if (hasLocationPermission(context)) {
            val fusedLocationClient = getClient(context)

            // The interval and minimum distance are taken from config as given, with no range
            // checks here.
            val locationRequest =
                LocationRequest
                    .Builder(
                        when (config.priority) {
                            DKLocationPriority.HIGH_ACCURACY -> PRIORITY_HIGH_ACCURACY
                            DKLocationPriority.BALANCED_POWER_ACCURACY -> PRIORITY_BALANCED_POWER_ACCURACY
                            DKLocationPriority.LOW_POWER -> PRIORITY_LOW_POWER
                            DKLocationPriority.PASSIVE -> PRIORITY_PASSIVE
                        },
                        config.intervalMillis
                    )
                    .setMinUpdateDistanceMeters(config.distanceMeters)
                    .build()

            // Updates go to config.intent rather than to a listener, so they keep arriving there
            // until stopLocationUpdates is called with an equal PendingIntent.
            fusedLocationClient.requestLocationUpdates(locationRequest, config.intent)
                .addOnSuccessListener(LocationUpdatesSuccessHandler(callback))
                .addOnFailureListener { exception -> callback.onRequestFailure(exception) }
        } else {
            callback.onRequestFailure(Exception("Couldn't request location updates: location permission is not granted"))
        }
    }

    fun stopLocationUpdates(
        context: Context,
        intent: PendingIntent,
        callback: DKStopLocationUpdatesCallback
    ) {
        // Removal is attempted whatever permissions are currently granted.
        val fusedLocationClient = getClient(context)
        fusedLocationClient.removeLocationUpdates(intent)
            .addOnSuccessListener(StopLocationUpdatesSuccessHandler(callback))
            .addOnFailureListener { exception -> callback.onStopFailure(exception) }
    }
}
