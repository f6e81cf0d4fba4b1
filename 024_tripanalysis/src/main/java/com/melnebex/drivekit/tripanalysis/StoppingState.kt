/*
 * Recorder state entered when recording stops. It snapshots the trip, waits stopTimeOut seconds
 * and then hands the trip to SendingTripState. While it waits, sustained speed above 10 returns
 * the recorder to RunningState, and a cancel drops the trip. Positions keep feeding trip sharing,
 * and trip points are kept for the sending step. Each exit removes the pending timeout so the
 * delayed finish cannot run afterwards.
 */
package com.melnebex.drivekit.tripanalysis

import android.os.Handler
import android.os.Looper
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import java.util.Date

internal class StoppingState: TripRecorderListener {

    private var handler: Handler?
    val stoppingDate: Date
    private var fastReadingCount = 0
    val trip : TripSampleBuffer

    init {
        DriveKitLog.i("DriveKit Trip Analysis", "Switching to stopping state")
        TripRecorderController.recorderState.onRecordingStopped()
        // This snapshot, taken on entry, is what gets sent unless a buffered trip exists.
        trip = TripRecorderController.currentTrip.copy()
        if (TripAnalysisConfig.beaconRequired && TripRecorderController.beaconScanState.lastBeacon != null) {
            // Only the first stop with a beacon seen saves a buffered trip. Later stops keep that
            // earlier trip, and onRecordingFinished then prefers it.
            if (TripRecorderController.bufferedTrip == null) {
                DriveKitLog.i("DriveKit Trip Analysis", "Buffered trip saved")
                TripRecorderController.bufferedTrip = TripRecorderController.currentTrip.copy()
                TripRecorderController.bufferedTrip!!.beacon = TripRecorderController.beaconScanState.lastBeacon?.copy()
                TripRecorderController.stopBeaconScan()
            }
        }

        stoppingDate = Date()
        // The handler is bound to the constructing thread's Looper. If there is none, no timeout
        // is posted and only the error is logged. For example, a stopTimeOut of 240 gives a 240000
        // ms delay.
        handler = Looper.myLooper()?.let { Handler(it) }
        handler?.postDelayed({
            onRecordingFinished()
        }, (TripAnalysisConfig.stopTimeOut * 1000).toLong())
            ?: DriveKitLog.e("DriveKit Trip Analysis", "Stop timeout was not set")
    }

    override val state: State
        get() = State.STOPPING

    override fun onPositionUpdated(speed: Double, distance: Double, duration: Double, latitude: Double, longitude: Double) {
        // It takes more than 5 consecutive readings above 10, so the 6th in a row resumes running,
        // and any slower reading resets the count.
        if (speed > 10) {
            fastReadingCount++
            if (fastReadingCount > 5) {
                // The vehicle is moving again: go back to the running state
                handler?.removeCallbacksAndMessages(null)
                TripRecorderController.onRecorderStateChanged(RunningState(false))
            }
        } else {
            fastReadingCount = 0
        }
        // A shared position is added only once the trip has a date. Duration and distance are
        // truncated, so 59.9 becomes 59.
        TripRecorderController.currentTrip.date?.let {
            SharePositionManager.addSharePosition(
                State.STOPPING,
                it,
                TripRecorderController.beaconScanState.firstBeacon,
                TripRecorderController.tripCounters.lastDevice,
                duration.toInt(),
                distance.toInt(),
                latitude,
                longitude
            )
        }
    }

    override fun onStart(startMode: StartMode) {
    }

    override fun onTripPoint(tripPoint: TripPoint) {
        TripRecorderController.lastTripPoint = tripPoint
        TripAnalysisConfig.tripListeners.tripPoint(tripPoint)
    }

    override fun onRecordingFinished() {
       // The timeout is cancelled first so that a direct call cannot be followed by a second run
       // from the delayed callback.
       onRecordingStopped()
        val tripToSend = if(TripRecorderController.bufferedTrip != null) { TripRecorderController.bufferedTrip!!.copy() } else { trip }
        TripRecorderController.onRecorderStateChanged(SendingTripState(tripToSend, TripRecorderController.pendingTrip?.copy(),stoppingDate, TripRecorderController.tripId, TripRecorderController.firstTripPoint, TripRecorderController.lastTripPoint))
    }

    override fun onTripCancelled(reason: CancelTrip) {
        DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
        onRecordingStopped()
        TripRecorderController.cancelTrip(reason)
    }

    override fun onRecordingStopped() {
        handler?.removeCallbacksAndMessages(null)
    }
}
