package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.core.utils.AppStateListener

internal class AppPerformanceListener : AppStateListener {

    override fun onAppMovedToForeground() {
        // The module's performance mode follows the app: high in the foreground.
        StolenVehicleLocatorModule.startPerformanceMode()
    }

    /**
     * Background switches to low performance and restarts the scan with it.
     */
    override fun onAppMovedToBackground() {
        StolenVehicleLocatorModule.stopPerformanceMode()
    }

    override fun onNoActivity() {}
}
