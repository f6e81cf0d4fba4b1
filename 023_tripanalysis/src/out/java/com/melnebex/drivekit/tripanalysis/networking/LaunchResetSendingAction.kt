/*
 * Invoking this action launches resetSendingCoroutine on the DriveKitTripAnalysis coroutine scope
 * with the stored callback and manager, so the caller returns before the reset runs.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import kotlinx.coroutines.launch

internal class LaunchResetSendingAction(
    private val doOnEmptyCall: () -> Unit,
    private val tripPostManager: TripPostManager
) :
    () -> Unit {
    override fun invoke() {
        DriveKitTripAnalysis.coroutineScope.launch {
            resetSendingCoroutine(
                doOnEmptyCall = doOnEmptyCall, tripPostManager = tripPostManager
            )
        }
    }
}
