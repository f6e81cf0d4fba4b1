/*
 * Runs the callback first, then clears the manager's isPosting flag.
 */
package com.melnebex.drivekit.tripanalysis.networking

internal suspend fun resetSendingCoroutine(
    doOnEmptyCall: () -> Unit,
    tripPostManager: TripPostManager
) {
    doOnEmptyCall()
    tripPostManager.isPosting = false
}
