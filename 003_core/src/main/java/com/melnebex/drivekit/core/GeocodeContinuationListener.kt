/*
 * Receives asynchronous geocoder results and, under a shared lock, cancels a given job, hands the
 * addresses to the callback and resumes a waiting continuation, but only while that job is
 * unfinished.
 */
package com.melnebex.drivekit.core

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GeocodeContinuationListener(
    private val lock: Any,
    private val job: Job,
    private val callback: (List<Address>) -> Unit,
    private val continuation: Continuation<Unit>
) : Geocoder.GeocodeListener {

    override fun onGeocode(addresses: MutableList<Address>) = synchronized(lock) {
        // Cancelling the job first, under the same lock, makes any path that checks that job's
        // activity under this lock do nothing.
        if (!job.isCompleted) {
            job.cancel()
            callback(addresses)
            continuation.resume(Unit)
        }
    }
}
