package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.recorder.RecorderService

internal class RecorderServiceWaitAction(private val service: RecorderService) : () -> Unit {

    // Blocks until the trip lock is notified, then stops the recording
    override fun invoke() {
        synchronized(TripRecorderController.tripLock) {
            // wait releases tripLock while blocked and takes it back before stopRecording runs.
            TripRecorderController.tripLock.wait()
            service.stopRecording()
        }
    }
}
