/*
 * Implements the DKStolenVehicleLocatorModule hooks by changing StolenVehicleBeaconScanner state.
 * Performance mode switches set the scanner's mode and then call startScanning again so the new
 * mode takes effect. A request to leave high performance is ignored while the app is in the
 * foreground. The list of ignored beacons is replaced as a whole. reset and clearSessionData
 * remove the stored preferences, empty the scanner's lists, stop scanning and clear BeaconBuffer.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.core.logs.DKConfig
import com.melnebex.drivekit.core.module.DKStolenVehicleLocatorModule
import com.melnebex.drivekit.core.utils.AppStateManager
import com.melnebex.drivekit.stolenvehiclelocator.scanner.DKScanPerformanceMode

object StolenVehicleLocatorModule: DKStolenVehicleLocatorModule {
    override fun startPerformanceMode() {
        // The log line appears only when a scan is already running, but the mode is set in every
        // case. startScanning may still return early if the permission or scan-request checks
        // fail.
        if (StolenVehicleBeaconScanner.scanRunning){
            DriveKitLog.i("DriveKit Stolen Vehicle Locator", "Switching to LOW_LATENCY for beacon search")
        }
        StolenVehicleBeaconScanner.performanceMode = DKScanPerformanceMode.HIGH_PERFORMANCE
        StolenVehicleBeaconScanner.startScanning()
    }

    override fun stopPerformanceMode() {
        // While the app is in the foreground the mode is left unchanged, and scanMode reports
        // LOW_LATENCY there anyway.
        if (!AppStateManager.isAppInForeground) {
            if (StolenVehicleBeaconScanner.scanRunning){
                DriveKitLog.i("DriveKit Stolen Vehicle Locator", "Switching to LOW_POWER for beacon search")
            }
            StolenVehicleBeaconScanner.performanceMode = DKScanPerformanceMode.LOW_PERFORMANCE
            StolenVehicleBeaconScanner.startScanning()

        }
    }

    override fun beaconsToIgnoreUpdated(beacons: List<BeaconData>) {
        StolenVehicleBeaconScanner.ignoredBeacons = beacons
    }

    override fun getModuleConfig(): DKConfig.StolenVehicleLocatorConfig {
        return DKConfig.StolenVehicleLocatorConfig(
            DriveKitStolenVehicleLocator.isScanRequested(),
            DriveKitStolenVehicleLocator.getLocalUuids()
        )
    }

    override fun reset() {
        clearSessionData()
        DriveKitLog.i("DriveKit Stolen Vehicle Locator", "Module has been reset")
    }

    override fun clearSessionData() {
        DriveKitSharedPreferencesUtils.remove(listOf("drivekit-stolen-vehicle-locator-uuid-list", "drivekit-stolen-vehicle-locator-buffered-beacons", "drivekit-stolen-vehicle-locator-scan-requested"))
        // stopScanning takes this same lock again, which does not block because JVM monitors are
        // reentrant.
        synchronized(StolenVehicleBeaconScanner.lock) {
            StolenVehicleBeaconScanner.localUuids = listOf()
            StolenVehicleBeaconScanner.ignoredBeacons = listOf()
            StolenVehicleBeaconScanner.bufferedBeacons = listOf()
            StolenVehicleBeaconScanner.stopScanning()
        }
        // The buffer is cleared under its own lock, after scanning has been stopped.
        BeaconBuffer.clearBeacons()
    }
}
