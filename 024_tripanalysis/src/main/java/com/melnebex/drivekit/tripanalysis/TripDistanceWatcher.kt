package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog

/**
 * Read by the running state on each fix: while checkPending is set, the first fix past 500 m of
 * trip distance clears it and calls onDistancePassed.
 */
internal object TripDistanceWatcher {
    var checkPending = false

    fun onDistancePassed() {
        DriveKitLog.i("DriveKit Trip Analysis", "Trip distance passed 500 m")
    }
}
