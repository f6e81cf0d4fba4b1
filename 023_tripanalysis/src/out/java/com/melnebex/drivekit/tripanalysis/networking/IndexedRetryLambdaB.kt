/*
 * Resumes trip posting at the path after index through the shared TripPostManager, keeping the
 * same callback.
 */
package com.melnebex.drivekit.tripanalysis.networking

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.retryPostingFromB(
    paths: List<String>,
    index: Int,
    callback: (() -> Unit)?
) {
    TripPostManager.instance.postTripsFrom(paths, index + 1, callback)
}
