package com.melnebex.drivekit.tripanalysis.listener

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.core.receiver.BootListener
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.networking.DelayedSendCallback
import com.melnebex.drivekit.tripanalysis.networking.TripPostManager
import com.melnebex.drivekit.tripanalysis.service.autostart.GeofenceManager
import com.melnebex.drivekit.tripanalysis.service.lasttriplocation.model.LastTripLocation
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder
import kotlinx.coroutines.launch

/**
 * Runs after a device reboot. It recovers an interrupted trip, sends queued trips and restores the
 * last-trip geofence.
 */
class TripAnalysisBootListener : BootListener {

    /**
     * 1. check si un trip est en cours
     *      1.1 si oui => ne rien faire
     *      1.2 sinon => passer à la suite
     *
     * 2. check si un trip temporaire est présent
     *      2.1 si non => ne rien faire
     *      2.2 si oui => le sauvegarder & le sender
     *
     * 3. send all trips in queue
     */
    override fun onBoot() {
        // If DriveKit is not configured, nothing is recovered or posted and no geofence is added;
        // the reboot is only logged.
        if (DriveKit.isConfigured()) {
            // Trip recovery and posting are skipped while the recorder is not INACTIVE, so an
            // ongoing recording is left alone.
            if (TripRecorder.instance.state == State.INACTIVE) {
                //2. check if temporaryTrip is present
                if (DriveKitSharedPreferencesUtils.contains("drivekit-temporary-trip")) {
                    val tempTrip = DriveKitSharedPreferencesUtils.getSerializable("drivekit-temporary-trip", PostGeneric::class.java)
                    if (tempTrip != null) {
                        TripPostManager.notifyRecordingFinished(tripToPost = tempTrip)
                        // The trip is saved to file before the delayed posting below is launched.
                        TripPostManager.saveTripToFile(tempTrip)
                    }
                    // The key is removed even when deserialization returned null, so an unreadable
                    // entry is not retried on every boot.
                    DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
                }
                // 3.
                DriveKitTripAnalysis.coroutineScope.launch {
                    // Runs asynchronously in DriveKitTripAnalysis.coroutineScope; onBoot returns
                    // without waiting for the posting.
                    TripPostManager.startPosting(DKSendTrigger.DELAYED, DelayedSendCallback.callback)
                }
            }


            //1. Récupérer la derniere position du dernier trip
            val lastTripLocation = DriveKitSharedPreferencesUtils.getSerializable("drivekit-last-trip-location-reference", LastTripLocation::class.java)
            // This happens whatever the recorder state. Stored last-trip coordinates come first,
            // then legacy coordinates; if neither exists, no geofence is added.
            if (lastTripLocation != null) {
                //2.A ajouter une Geofence si une dernière location est trouvée
                GeofenceManager.addGeofence(lastTripLocation.latitude, lastTripLocation.longitude)
            } else {
                //2.B sinon ajouter une Geofence avec les anciennes coordonnées si elles existent
                val lastLocationPair = GeofenceManager.getLegacyCoordinates()
                if (lastLocationPair != null) {
                    GeofenceManager.addGeofence(lastLocationPair.first, lastLocationPair.second)
                }
            }

        } else {
            DriveKitLog.i("DriveKit Trip Analysis", "Reboot (BroadcastReceiver): DriveKit is not initialized")
        }
    }
}
