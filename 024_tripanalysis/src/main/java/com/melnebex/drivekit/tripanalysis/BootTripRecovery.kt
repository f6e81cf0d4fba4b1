/*
 * Restores trip analysis after a device reboot when DriveKit is configured. With the recorder
 * INACTIVE, it replays a trip saved in preferences and then launches delayed sending. In any
 * recorder state, it re-creates a geofence at the last stored trip location.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.receiver.BootListener
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import kotlinx.coroutines.launch

class BootTripRecovery : BootListener {

    override fun onBoot() {
        if (DriveKit.isConfigured()) {
            if (TripRecorderController.recorderState.state == State.INACTIVE) {
                if (DriveKitSharedPreferencesUtils.contains("drivekit-temporary-trip")) {
                    val tripPostData =
                        DriveKitSharedPreferencesUtils.getSerializable("drivekit-temporary-trip", PostGeneric::class.java)
                    tripPostData?.let {
                        TripPostManager.notifyRecordingFinished(it)
                        TripPostManager.saveTripToFile(tripPostData)
                    }
                    // The key is removed even when deserialization returns null, so an unreadable
                    // entry is not replayed at the next boot.
                    DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
                }

                // This is launched without waiting, so the geofence steps below can run while
                // delayed sending is still in progress.
                DriveKitTripAnalysis.coroutineScope.launch {
                    DelayedTripSendAction()()
                }
            }

            val tripLocationReference = DriveKitSharedPreferencesUtils.getSerializable("drivekit-last-trip-location-reference", TripLocationReference::class.java)

            // The stored trip location reference takes priority. The legacy geozone strings are
            // read only when it is absent, and a geofence is made from them only if both are
            // present.
            if (tripLocationReference != null){
                //create a geofence on the last trip registered
                GeofenceManager.addGeofence(tripLocationReference.latitude, tripLocationReference.longitude)
            } else {
                val lat = DriveKitSharedPreferencesUtils.getString("drivekit-geozone-latitude")?.toDouble()
                val long = DriveKitSharedPreferencesUtils.getString("drivekit-geozone-longitude")?.toDouble()

                if (lat != null && long != null) {
                    //create a geofence on the last trip registered
                    GeofenceManager.addGeofence(lat, long)
                }
            }
        } else {
            DriveKitLog.i("DriveKit Trip Analysis", "Reboot (BroadcastReceiver): DriveKit is not initialized")
        }
    }
}
