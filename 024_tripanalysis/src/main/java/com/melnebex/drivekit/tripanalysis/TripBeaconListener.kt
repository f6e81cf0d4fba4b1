/*
 * Reacts to beacon scan results by starting trip detection. The scanner takes its low-energy mode
 * and the configured beacon list from this listener. Unless the cancel preference is set, a found
 * beacon signals a potential trip start; listeners are told and the recorder is started only when
 * auto start is active.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.beaconutils.BeaconListener
import com.melnebex.beaconutils.BeaconScanFailedErrorType
import com.melnebex.beaconutils.BeaconScannerMode
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State

internal object TripBeaconListener : BeaconListener {

    override fun scanMode(): BeaconScannerMode =
        @Suppress("DEPRECATION")
        BeaconScannerMode.LOW_ENERGY

    override fun beaconFound(beacon: BeaconInfo) {
        // When the stored cancel flag is true, a found beacon is ignored entirely; a missing flag
        // counts as false.
        if (!DriveKitSharedPreferencesUtils.getBoolean("drivekit-beacon-cancel", false)) {
            TripRecorderController.triggerPotentialTripStart(StartMode.BEACON)
            val tripAnalysisConfig = TripAnalysisConfig
            if (tripAnalysisConfig.autoStartActivate) {
                // Listeners hear of a detection only while the recorder is inactive, so a beacon
                // seen during a trip is not reported again.
                if (TripRecorderController.recorderState.state == State.INACTIVE) {
                    tripAnalysisConfig.tripListeners.beaconDetected()
                }

                // A trip starts only if DriveKit is configured and isIgnoringBatteryOptimizations
                // is true. Otherwise detection may be reported, but no trip starts.
                if (DriveKit.isConfigured() && BatteryOptimizationChecker.isIgnoringBatteryOptimizations()) {
                    TripRecorderController.recorderState.onStart(StartMode.BEACON)
                }
            }
        }
    }

    override fun beaconList(): List<BeaconData> = TripAnalysisConfig.allBeacons

    override fun scanFailed(errorType: BeaconScanFailedErrorType) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Could not start beacon scan for reason: $errorType"
        )
    }
}
