/*
 * Waits a fixed time and then, if its scope is still active, reports an empty address list and
 * resumes a waiting continuation, under a lock that callers can share with another result path.
 */
package com.melnebex.drivekit.core

import android.location.Address
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DelayedEmptyResultCallback(
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val lock: Any,
    private val callback: (List<Address>) -> Unit,
    private val continuation: Continuation<Unit>
) {
    suspend fun run() {
        delay(delayMillis)
        // Checking and resuming under the lock keeps another holder of the same lock from also
        // resuming, since resuming a continuation twice throws.
        synchronized(lock) {
            if (scope.isActive) {
                callback(emptyList())
                continuation.resume(Unit)
            }
        }
    }
}
