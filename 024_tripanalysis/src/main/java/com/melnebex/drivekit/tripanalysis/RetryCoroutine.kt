/*
 * Continues posting trips from the entry after currentIndex, forwarding dispatch.
 */
package com.melnebex.drivekit.tripanalysis

private suspend fun retryCoroutine(localTripId: List<TripPostData>, currentIndex: Int, dispatch: () -> Unit) {
    TripPostManager.postTripsFromIndex(localTripId, currentIndex + 1, dispatch)
}
