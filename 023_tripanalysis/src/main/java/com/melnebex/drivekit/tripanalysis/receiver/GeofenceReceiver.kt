/*
 * Treats a geofence exit as a possible trip start. Events are handled only when DriveKit is
 * configured, trip analysis is initialized, and either automatic start or potential-trip
 * monitoring is enabled. Error events and other transition types are only logged.
 */
package com.melnebex.drivekit.tripanalysis.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.extension.reduceAccuracy
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.TripRecorderController
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent

class GeofenceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (DriveKit.isConfigured() && DriveKitTripAnalysis.isInitialized
            && (TripAnalysisConfig.autoStartActivate || TripAnalysisConfig.monitorPotentialTripStart)
            && intent != null) {
            // Handle Geofence receiver exit intent
            val geofencingEvent = GeofencingEvent.fromIntent(intent)
            // A null event from the intent is ignored without logging.
            if (geofencingEvent != null) {
                if (geofencingEvent.hasError()) {
                    // The numeric error code is turned into its status name for the log.
                    val statusCode = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)
                    DriveKitLog.e("DriveKit Trip Analysis", "Geofencing event has error : $statusCode")
                } else {
                    val geofenceTransition = geofencingEvent.geofenceTransition
                    if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                        var logMessage = "Geofence transition exit received"
                        // The location suffix is added only when the event carries a triggering
                        // location.
                        geofencingEvent.triggeringLocation?.let { location ->
                            logMessage += " [${location.latitude.reduceAccuracy(6)}, ${location.longitude.reduceAccuracy(6)}]"
                        }
                        DriveKitLog.i("DriveKit Trip Analysis", logMessage)
                        // The potential-trip signal is sent for every exit, so with only
                        // monitorPotentialTripStart enabled the exit is reported but recording is
                        // not started.
                        TripRecorderController.triggerPotentialTripStart(StartMode.GEOZONE)
                        if (TripAnalysisConfig.autoStartActivate) {
                            TripRecorderController.recorderState.onStart(StartMode.GEOZONE)
                        }
                    } else {
                        DriveKitLog.e("DriveKit Trip Analysis", "Invalid transition type")
                    }
                }
            }
        }
    }
}
