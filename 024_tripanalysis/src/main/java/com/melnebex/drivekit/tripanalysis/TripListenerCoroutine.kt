/*
 * Runs the given suspend block with the trip listener as its receiver.
 */
package com.melnebex.drivekit.tripanalysis

@Suppress("FunctionName")
internal suspend fun TripListenerCoroutine(block: suspend TripListener.() -> Unit, tripListener: TripListener) {
    block(tripListener)
}
