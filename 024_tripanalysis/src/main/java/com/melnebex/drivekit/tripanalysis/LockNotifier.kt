/*
 * Wakes one thread waiting on the trip recorder's lock, holding the monitor as notify requires.
 */
package com.melnebex.drivekit.tripanalysis

internal object LockNotifier : () -> Unit {
    override fun invoke() {
        val lock = TripRecorderController.tripLock
        synchronized(lock) { (lock as java.lang.Object).notify() }
    }
}
