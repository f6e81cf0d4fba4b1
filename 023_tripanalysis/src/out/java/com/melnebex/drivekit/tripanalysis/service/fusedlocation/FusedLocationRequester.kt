/*
 * Asks the fused location provider for the device's last known location and forwards it to the
 * listener through LastLocationCallbackAdapter. It does this only when both fine and coarse
 * location permissions are granted. Otherwise it returns without ever calling the listener.
 */
package com.melnebex.drivekit.tripanalysis.service.fusedlocation

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.LastLocationSensorDataListener
import com.google.android.gms.location.LocationServices

internal class FusedLocationRequester {

    /**
     * The client is created once per requester from the application context and reused for every
     * request.
     */
    private val client =
        LocationServices.getFusedLocationProviderClient(DriveKit.applicationContext)

    fun requestLastLocation(listener: LastLocationSensorDataListener) {
        val permissionCheckFineLocation = ActivityCompat.checkSelfPermission(
            DriveKit.applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val permissionCheckCoarseLocation = ActivityCompat.checkSelfPermission(
            DriveKit.applicationContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (permissionCheckFineLocation == PackageManager.PERMISSION_GRANTED && permissionCheckCoarseLocation == PackageManager.PERMISSION_GRANTED) {
            // Only a successful task reaches the listener, and its location can be null when the
            // provider has no fix.
            client.lastLocation.addOnSuccessListener(LastLocationCallbackAdapter(listener))
        }
    }
}
