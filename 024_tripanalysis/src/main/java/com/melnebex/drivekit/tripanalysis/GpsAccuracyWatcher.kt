package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog

/**
 * Watch the running state reports to once a trip passes 500 m while checkPending is set.
 */
internal object GpsAccuracyWatcher {
    var checkPending = false

    fun onLowAccuracy() {
        DriveKitLog.i("DriveKit Trip Analysis", "Trip distance passed 500 m")
    }
}
