/*
 * Launches cancellation of the post-trip worker without waiting for it, then calls onComplete
 * immediately.
 */
package com.melnebex.drivekit.tripanalysis

import kotlinx.coroutines.launch

internal class PostTripsCompletion(private val onComplete: () -> Unit) :
    () -> Unit {

    override fun invoke() {
        DriveKitTripAnalysis.coroutineScope.launch {
            CancelPostTripWorkerAction()()
        }
        onComplete()
    }
}
