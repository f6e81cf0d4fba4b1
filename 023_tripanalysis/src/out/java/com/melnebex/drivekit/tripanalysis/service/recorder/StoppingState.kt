/*
 * Handles the pause after a running trip slows down. It either resumes driving or, after the
 * configured stop timeout, hands the trip to SendingState. When the state is built, it snapshots
 * the buffered trip. When a beacon is required and one was tracked, it also saves a copy of the
 * trip with that beacon once. Location updates during the pause can send the recorder back to
 * RunningState, and they report the current position for sharing. Cancelling removes the
 * temporary-trip preference and clears the timeout before TripRecorder cancels.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import android.os.Handler
import android.os.Looper
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.networking.SharePositionController
import java.util.Date

internal class StoppingState: RecorderStateHandler {
    private var handler: Handler? = null
    /**
     * Despite its name, it counts consecutive points above speed 10. Any slower point resets it to
     * 0.
     */
    private var stationaryCount = 0
    private val stopStartTime: Date
    /**
     * Copy of the buffered trip taken when stopping began; finishTrip uses it when there is no
     * recorded trip.
     */
    private val tripBuffer: TripBuffer

    init {
        DriveKitLog.i("DriveKit Trip Analysis", "Switching to stopping state")
        TripRecorder.currentState.clearCallbacks()

        tripBuffer = TripRecorder.bufferedTrip.copy()
        // The savedTrip == null check means the beacon copy is made only once per trip, even if
        // the recorder enters this state again.
        if (TripAnalysisConfig.beaconRequired && TripRecorder.beaconTracker.lastBeacon != null && TripRecorder.savedTrip == null) {
            // Beacon used in trip
            DriveKitLog.i("DriveKit Trip Analysis", "Buffered trip saved")
            TripRecorder.savedTrip = TripRecorder.bufferedTrip.copy()
            TripRecorder.savedTrip?.beacon = TripRecorder.beaconTracker.lastBeacon?.copy()
            TripRecorder.saveTempTrip()
        }
        stopStartTime = Date()
        Looper.myLooper()?.let { myLooper ->
            handler = Handler(myLooper)
        }
        // stopTimeOut is multiplied by 1000 for postDelayed's milliseconds. A value of 240, for
        // example, finishes the trip after 240,000 ms.
        handler?.let {
            it.postDelayed({
                onStopTimeout()
            }, (TripAnalysisConfig.stopTimeOut * 1000).toLong())
        } ?: run {
            DriveKitLog.e("DriveKit Trip Analysis", "Stop timeout was not set")
        }
    }

    private fun onStopTimeout() {
        finishTrip()
    }

    override fun onLocationUpdate(speed: Double, latitude: Double, longitude: Double, altitude: Double, accuracy: Double) {
        if (speed > 10) {
            stationaryCount++
            if (stationaryCount > 5) {
                handler?.removeCallbacksAndMessages(null)
                TripRecorder.changeState(RunningState(false))
            }
        } else {
            stationaryCount = 0
        }

        val lastBufferedDate = TripRecorder.tripBuffer.lastDate
        // Position sharing needs a buffered date, and it still runs for the point that just
        // switched the recorder back to running.
        if (lastBufferedDate != null) {
            // share the current position
            SharePositionController.run {
                recordSharePosition(
                    State.STOPPING,
                    lastBufferedDate,
                    TripRecorder.beaconVerifier.beacon,
                    TripRecorder.deviceVerifier.pendingDevice,
                    longitude.toInt(),
                    latitude.toInt(),
                    accuracy,
                    altitude
                )
            }
        }

    }

    override fun onTripPoint(tripPoint: TripPoint) {
        TripRecorder.lastTripPoint = tripPoint
        TripAnalysisConfig.tripListeners.tripPoint(tripPoint)
    }

    override fun onStartMode(startMode: StartMode) {

    }

    override fun finishTrip() {
        clearCallbacks()
        // The recorded trip is preferred over the snapshot. startTime is the moment stopping
        // began, not the trip's start date.
        TripRecorder.changeState(
            SendingState(
                tripBuffer = TripRecorder.recordedTrip?.copy() ?: tripBuffer,
                savedTrip = TripRecorder.savedTrip?.copy(),
                startTime = stopStartTime,
                tripId = TripRecorder.localTripId,
                firstLocation = TripRecorder.firstLocation,
                lastLocation = TripRecorder.lastLocation
            )
        )
    }

    override fun cancel(reason: CancelTrip) {
        // Drops the stored drivekit-temporary-trip preference first, then clears the stop timeout
        // so it cannot finish a trip that is already cancelled.
        DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
        clearCallbacks()
        TripRecorder.cancelTrip(reason)
    }

    override fun clearCallbacks() {
        handler?.removeCallbacksAndMessages(null)
    }

    override fun getState(): State {
        return State.STOPPING
    }

}
