/*
 * Drops every pending config whose key matches, under the mutex, and only when that leaves the set
 * empty does it fetch status and report to the callback.
 */
package com.melnebex.drivekit.motionutils

import kotlinx.coroutines.sync.withLock

internal suspend fun MotionSamplingManager.removePending(key: String, callback: (DKListenerRequestStatus) -> Unit) {
    val applyRemove = mutex.withLock {
        pendingItems.removeIf { keyOf(it) == key }
        pendingItems.isEmpty()
    }
    if (applyRemove) {
        requestWithStatus(callback)
    }
}
