/*
 * Ties beacon scan performance to app visibility: high performance in the foreground, low in the
 * background, and the scan is restarted after each switch.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.core.utils.AppStateListener
import com.melnebex.drivekit.stolenvehiclelocator.scanner.DKScanPerformanceMode

internal class AppPerformanceListener : AppStateListener {

    override fun onAppMovedToForeground() {
        // The mode is assigned before startScanning so that the restarted scan can pick it up.
        StolenVehicleBeaconScanner.performanceMode = DKScanPerformanceMode.HIGH_PERFORMANCE
        StolenVehicleBeaconScanner.startScanning()
    }

    override fun onAppMovedToBackground() {
        StolenVehicleBeaconScanner.performanceMode = DKScanPerformanceMode.LOW_PERFORMANCE
        StolenVehicleBeaconScanner.startScanning()
    }

    override fun onNoActivity() {}
}
