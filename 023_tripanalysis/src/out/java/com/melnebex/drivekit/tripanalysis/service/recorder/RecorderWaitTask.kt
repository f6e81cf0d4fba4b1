/*
 * Blocks the calling thread on TripRecorder.lock until it is notified, then stops the service
 * while still holding that lock.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

internal class RecorderWaitTask(private val service: RecorderService) : () -> Unit {
    override fun invoke() {
        var id: Int
        synchronized(TripRecorder.lock) {
            (TripRecorder.lock as Object).wait()
            id = RecorderService.lastNotificationId
            service.stop()
        }
    }
}
