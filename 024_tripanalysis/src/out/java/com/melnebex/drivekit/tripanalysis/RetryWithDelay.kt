/*
 * Continues posting the given trip ids from the entry after currentIndex.
 */
package com.melnebex.drivekit.tripanalysis

private suspend fun retryWithDelay(localTripId: List<String>, currentIndex: Int, dispatch: () -> Unit) {
    TripPostManager.postTripsFromIndex(localTripId, currentIndex + 1, dispatch)
}
