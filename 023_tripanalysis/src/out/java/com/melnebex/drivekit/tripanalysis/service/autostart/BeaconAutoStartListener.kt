/*
 * Turns beacon scanner callbacks into trip recording in beacon mode. The scanner takes its scan
 * mode and the beacons to look for from this object. Each found beacon passes the beacon cancel
 * flag check, then prepare, then the listener notification and start gates. A scan failure is only
 * logged.
 */
package com.melnebex.drivekit.tripanalysis.service.autostart

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.beaconutils.BeaconListener
import com.melnebex.beaconutils.BeaconScanFailedErrorType
import com.melnebex.beaconutils.BeaconScannerMode
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.service.recorder.TripRecorder
import com.melnebex.drivekit.tripanalysis.utils.AutoStartChecks

internal object BeaconAutoStartListener : BeaconListener {

    override fun scanMode(): BeaconScannerMode = BeaconScannerMode.LOW_ENERGY

    override fun beaconFound(beacon: BeaconInfo) {
        // Only the beacon cancel flag gates this path. "drivekit-cancel" does not block a beacon
        // start.
        val beaconCancel = DriveKitSharedPreferencesUtils.getBoolean("drivekit-beacon-cancel", false)
        if (!beaconCancel) {
            // prepare runs before the autoStartActivate check, so a beacon still prepares the
            // recorder when auto start is off.
            TripRecorder.prepare(
                StartMode.BEACON,
                isActivateRequired = true
            )
            if (TripAnalysisConfig.autoStartActivate) {
                // Listeners are notified only while the recorder is inactive, so repeated
                // sightings during a trip do not re-notify. This notification needs
                // autoStartActivate but not DriveKit.isConfigured.
                if (TripRecorder.recorder.state == State.INACTIVE) {
                    TripAnalysisConfig.tripListeners.beaconDetected()
                }
                // The start needs both checks, so listeners may hear beaconDetected even when no
                // recording follows.
                if (DriveKit.isConfigured() && AutoStartChecks.isAutoStartAllowed()) {
                    TripRecorder.recorder.start(StartMode.BEACON)
                }
            }
        }
    }

    /**
     * The beacons come from TripAnalysisConfig.allBeacons, so changing that list changes what the
     * scanner matches.
     */
    override fun beaconList(): List<BeaconInfo> = TripAnalysisConfig.allBeacons

    override fun scanFailed(errorType: BeaconScanFailedErrorType) {
        DriveKitLog.e("DriveKit Trip Analysis", "Could not start beacon scan for reason: $errorType")
    }
}
