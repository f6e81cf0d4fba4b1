/*
 * Logs one info line when invoked, as the completion action passed to TripPostManager.postTrips.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog

internal object TripRepostCheckAction: () -> Unit {
    override fun invoke() {
        DriveKitLog.i("DriveKit Trip Analysis", "Check trips to repost done")
    }
}
