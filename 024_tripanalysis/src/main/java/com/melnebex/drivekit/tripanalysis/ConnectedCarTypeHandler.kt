/*
 * Turns an integer head-unit connection code into connected-car state. 0 clears the held data, 2
 * and 1 start a trip tagged as Android Auto or Android Automotive OS, and any other value, null
 * included, is only logged. The object is itself an (Int?) -> Unit function, so it can be handed
 * over wherever such a callback is expected. Its result lives in
 * ConnectedCarHolder.connectedCarData.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.tripanalysis.entity.ConnectedCarData
import com.melnebex.drivekit.tripanalysis.entity.ConnectedCarType
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode

internal object ConnectedCarTypeHandler: (Int?) -> Unit {
    override fun invoke(connectionType: Int?) {
        when (connectionType) {
            0 -> {
                // The null check makes repeated 0 codes do nothing, so the disconnection is logged
                // only once per connection.
                if (ConnectedCarHolder.connectedCarData != null) {
                    ConnectedCarHolder.connectedCarData = null
                    DriveKitLog.i("DriveKit Trip Analysis", "Disconnected from a head unit")
                }
            }
            2 -> {
                DriveKitLog.i("DriveKit Trip Analysis", "Connected to Android Auto")
                startTrip(ConnectedCarType.ANDROID_AUTO)
            }
            1 -> {
                DriveKitLog.i("DriveKit Trip Analysis", "Connected to Android Automotive OS")
                startTrip(ConnectedCarType.AUTOMOTIVE_OS)
            }
            else -> {
                DriveKitLog.i("DriveKit Trip Analysis", "Unknown car connection type")
            }
        }
    }

    /**
     * When DriveKit is configured, a potential trip start is always signalled. The recorder is
     * started directly only if auto start is on and the app ignores battery optimizations.
     */
    private fun startTrip(connectionType: ConnectedCarType) {
        if (DriveKit.isConfigured()) {
            TripRecorderController.triggerPotentialTripStart(StartMode.CONNECTED_CAR)
            if (TripAnalysisConfig.autoStartActivate && BatteryOptimizationChecker.isIgnoringBatteryOptimizations()) {
                TripRecorderController.recorderState.onStart(StartMode.CONNECTED_CAR)
            }
        }

        // This is stored even when DriveKit is not configured, and only after the trigger calls,
        // so those calls still see the previous holder value.
        ConnectedCarHolder.connectedCarData = ConnectedCarData(connectionType)
    }
}
