/*
 * Drives the recorder while a trip is in progress, using two Looper timers. The stop timer
 * switches to StoppingState after 15 seconds without a location update. The save timer stores a
 * temporary trip one second after entry and then every 30 seconds. Each location update restarts
 * the stop timer, moves to StoppingState on low speed, or cancels the trip after repeated
 * over-limit speeds. finishTrip passes buffer snapshots to SendingState, and cancel removes the
 * saved temporary trip before delegating to TripRecorder.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import android.os.Handler
import android.os.Looper
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.networking.SharePositionController
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashDetectionManager
import java.util.Date
import kotlinx.coroutines.launch

internal class RunningState(startTrip: Boolean) : RecorderStateHandler {
    private var stopHandler: Handler? = null
    private var saveHandler: Handler? = null
    private var speedExceedCount: Int = 0

    init {
        DriveKitLog.i("DriveKit Trip Analysis", "Switching to running state")
        // With startTrip false none of these start-up calls run, so no new trip id or tripStarted
        // event is produced.
        if (startTrip) {
            val tripLocalId = TripRecorder.startTrip()
            TripAnalysisConfig.tripListeners.tripStarted(tripLocalId)
            SharePositionController.checkSharingModes()
            if (TripAnalysisConfig.crashDetection) {
                CrashDetectionManager.registerAccessRightListener()
            }
            DriveKitAccess.updateAccessRights()
        }
        // The previous state's timers are removed before this state schedules its own, so timers
        // left by the replaced state do not run after the switch.
        TripRecorder.previousState.clearCallbacks()
        speedExceedCount = 0
        // Handlers exist only when the constructing thread has a Looper; otherwise both stay null,
        // every schedule and removal below is skipped, and no timer fires.
        val myLooper = Looper.myLooper()
        if (myLooper != null) {
            stopHandler = Handler(myLooper)
            saveHandler = Handler(myLooper)
        }
        scheduleStopCheck()
        scheduleSave(1L)
        // If flushPendingBeacon returns true, the trip ends at once and both timers are dropped.
        // Otherwise a stop that was in progress with an open tracker is closed out here.
        if (TripRecorder.beaconTracker.flushPendingBeacon()) {
            clearCallbacks()
            TripRecorder.finishTrip()
        } else {
            if (TripRecorder.stoppingState != null && !TripRecorder.beaconTracker.isClosed) {
                TripRecorder.beaconTracker.reset()
                TripRecorder.beaconTracker.close()
                TripRecorder.finishStop()
            }
        }
    }

    override val state: State
        get() = State.RUNNING

    override fun onStartMode(startMode: StartMode) {
        // When receiving a start while running : ignore it
    }

    private fun scheduleStopCheck() {
        // postDelayed takes milliseconds, so the stop check runs 15 seconds after scheduling
        // unless a location update or clearCallbacks removes it first.
        stopHandler?.postDelayed({ onStopTimeout() }, 15_000)
    }

    /**
     * The pending save is removed before the switch, so no temporary trip is written once stopping
     * begins.
     */
    private fun onStopTimeout() {
        saveHandler?.removeCallbacksAndMessages(null)
        TripRecorder.changeState(StoppingState())
    }


    private fun scheduleSave(delaySeconds: Long) {
        // delaySeconds is turned into milliseconds: 1 gives 1000 ms and 30 gives 30000 ms.
        saveHandler?.postDelayed({ onSaveTimeout() }, delaySeconds * 1000 )
    }

    private fun onSaveTimeout() {
        val beaconRequired = TripAnalysisConfig.beaconRequired
        val bluethoothRequired = TripAnalysisConfig.bluetoothDeviceRequired
        val hasBeacon = beaconRequired &&
                TripRecorder.beaconTracker.firstBeacon != null;
        val hasBluetooth = bluethoothRequired &&
                TripRecorder.bluetoothVerifier.pendingDevice != null
        // Saves when a required beacon or a required Bluetooth device has been seen, or when
        // neither is required; if both are required, either one is enough. Example: beacon
        // required, Bluetooth not, firstBeacon null makes both flags false, so nothing is saved.
        if (hasBeacon || hasBluetooth || (!beaconRequired && !bluethoothRequired)) {
            DriveKitTripAnalysis.coroutineScope.launch {
                saveTempTrip()
            }
        } else {
            DriveKitLog.i("DriveKit Trip Analysis",
                "Can't save current temporary trip: a beacon or bluetooth device is required but not yet seen"
            )
        }
        // The next save is scheduled whether or not this one was skipped, so saving is retried
        // every 30 seconds until the callbacks are cleared.
        scheduleSave(30L)
    }

    override fun onLocationUpdate(speed: Double, distance: Double, latitude: Double, altitude: Double, accuracy: Double) {
        // Once the reported distance reaches 500, MotionDetector is switched off and reset; below
        // that it is left as it is.
        if (MotionDetector.active && distance >= 500) {
            MotionDetector.active = false
            MotionDetector.reset()
        }
        // Any pending stop check is removed here; it is posted again below only on the path that
        // keeps running.
        stopHandler?.removeCallbacksAndMessages(null)
        val lastDate = TripRecorder.tripBuffer.lastDate
        if (lastDate != null) {
            SharePositionController.recordSharePosition(
                State.RUNNING,
                lastDate,
                TripRecorder.beaconTracker.firstBeacon,
                TripRecorder.bluetoothVerifier.pendingDevice,
                latitude.toInt(),
                distance.toInt(),
                accuracy,
                altitude
            )
        }
        // A speed under 10 leaves running at once: the save timer is removed and the stop timer,
        // already removed above, is not posted again.
        if (speed < 10.0) {
            saveHandler?.removeCallbacksAndMessages(null)
            TripRecorder.changeState(StoppingState())
        } else {
            // speedExceedCount counts consecutive updates above autoCancelTripMaxSpeed, and any
            // update at or below it resets the count to zero; the sixth consecutive one brings the
            // count to 6, which exceeds 5 and cancels with HIGHSPEED.
            if (speed > DriveKitTripAnalysis.autoCancelTripMaxSpeed) {
                speedExceedCount++
            } else {
                speedExceedCount = 0
            }
            if (speedExceedCount > 5) {
                cancel(CancelTrip.HIGHSPEED)
            } else {
                scheduleStopCheck()
            }
        }
    }

    override fun onTripPoint(tripPoint: TripPoint) {
        // lastLocation and currentLocation both hold this point before listeners are told.
        TripRecorder.lastLocation = tripPoint
        TripRecorder.currentLocation = TripRecorder.lastLocation
        TripAnalysisConfig.tripListeners.tripPoint(tripPoint)
    }

    override fun finishTrip() {
        clearCallbacks()
        // Timers are cleared first so no save or stop check runs during the hand-off, and the
        // buffers are copied so SendingState gets a snapshot that later writes to
        // TripRecorder.tripBuffer do not reach.
        val tripBufferCopy = TripRecorder.tripBuffer.copy()
        val initRecordBufferCopy = TripRecorder.savedBuffer?.copy()
        TripRecorder.changeState(
            SendingState(
                tripBufferCopy,
                initRecordBufferCopy,
                Date(),
                TripRecorder.localTripId,
                TripRecorder.firstLocation,
                TripRecorder.lastLocation
            )
        )
    }

    override fun cancel(reason: CancelTrip) {
        clearCallbacks()
        // saveTempTrip stores the temporary trip under this key, so a cancelled trip leaves no
        // saved copy.
        DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
        TripRecorder.cancel(reason)
    }

    override fun clearCallbacks() {
        stopHandler?.removeCallbacksAndMessages(null)
        saveHandler?.removeCallbacksAndMessages(null)
    }
}
