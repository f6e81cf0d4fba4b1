/*
 * Drives the trip recorder while a trip is in progress. The constructor optionally turns on
 * position and trip sharing, stops the previous state's recording and creates two handlers on the
 * current thread's looper. It then arms a 15 s no-fix timeout and starts temporary-trip saves, the
 * first after 1 s and then every 30 s. Each position update cancels the timeout, then either moves
 * to StoppingState below speed 10 or rearms it. Finishing hands a snapshot of the trip to
 * SendingTripState, while cancelling deletes the saved temporary trip; both clear every pending
 * handler callback first.
 */
package com.melnebex.drivekit.tripanalysis

import android.os.Handler
import android.os.Looper
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import kotlinx.coroutines.launch
import java.util.Date

internal class RunningState(isTrackingEnabled: Boolean) : TripRecorderListener {
    override val state = State.RUNNING
    /**
     * Both handlers stay null when the constructing thread has no Looper; every later ?. call is
     * then a no-op, so neither the timeout nor the saves ever run.
     */
    private var cancelHandler: Handler?= null
    private var saveHandler: Handler?= null
    /**
     * Counts consecutive fixes above autoCancelTripMaxSpeed; any fix at speed 10 or more but not
     * above the limit resets it to 0.
     */
    private var highSpeedCount = 0

    init {
        DriveKitLog.i("DriveKit Trip Analysis", "Switching to running state")
        // When tracking is disabled, only sharing and access-right work is skipped; timers and
        // beacon handling below still run.
        if(isTrackingEnabled) {
            if (TripAnalysisConfig.enableSharePosition) {
                SharePositionManager.addSharePositionMode(TripEventType.SHARE_POSITION)
            }

            // Trip sharing is resumed only when the right is granted, a trip is running and a
            // sharing link is already stored locally.
            if (DriveKitAccess.hasAccess(AccessType.TRIP_SHARING) &&
                DriveKitTripAnalysis.isTripRunning() &&
                TripSharingLinkManager.getLocalTripSharingLink() != null
            ) {
                SharePositionManager.addSharePositionMode(TripEventType.TRIP_SHARING)
                TripSharingLinkManager.retrieveTripSharingLink(
                    SynchronizationType.DEFAULT,
                    NoOpTripSharingLinkCallback
                )
            }
            if (TripAnalysisConfig.crashDetection) {
                DriveKitAccess.addAccessRightListener(CrashDetectionManager.accessRightListener)
            }
            // Access rights are refreshed whenever tracking is enabled, whether or not crash
            // detection is on.
            DriveKitAccess.updateAccessRights()
        }

        // This runs before the constructor returns, so recorderState cannot yet be this instance;
        // it stops the timers of the state being left.
        TripRecorderController.recorderState.onRecordingStopped()
        highSpeedCount = 0

        cancelHandler = Looper.myLooper()?.let { Handler(it) }
        saveHandler = Looper.myLooper()?.let { Handler(it) }

        // If no onPositionUpdated arrives within 15000 ms, resetOnTimeout moves the recorder to
        // StoppingState.
        scheduleCancelTimeout()

        // Process pending beacon if any
        val pendingBeacon = TripRecorderController.beaconScanState.pendingBeacon
        if (pendingBeacon != null) {
            // The pending beacon is consumed exactly once: it is reported, cleared, then a scan
            // tick is run immediately.
            TripRecorderController.beaconScanState.onBeaconDetected(pendingBeacon)
            TripRecorderController.beaconScanState.pendingBeacon = null
            TripRecorderController.handleBeaconScanTick()
        } else {
            // No pending beacon, but we might have a buffered trip to scan
            if (TripRecorderController.bufferedTrip != null && !TripRecorderController.beaconScanState.isActive) {
                val beaconScanState = TripRecorderController.beaconScanState
                beaconScanState.lastBeacon = null
                beaconScanState.pendingBeacon = null
                beaconScanState.isDetected = false
                beaconScanState.sameBeaconCount = 0
                beaconScanState.missedCount = 0
                beaconScanState.isActive = false
                TripRecorderController.beaconDetected = false
                TripRecorderController.beaconScanState.isActive = true
                TripRecorderController.scheduleBeaconValidation()
            }
        }

        // The first save runs 1 s after entering the state; each save then schedules the next.
        scheduleSave(1)
    }

    private fun scheduleCancelTimeout() {
        cancelHandler?.postDelayed({ resetOnTimeout() }, 15000L)
    }

    /**
     * Pending saves are dropped so no temporary trip is written after the switch; the cancel
     * callback does not need clearing because it is the one firing.
     */
    private fun resetOnTimeout() {
        saveHandler?.removeCallbacksAndMessages(null)
        TripRecorderController.onRecorderStateChanged(
            StoppingState()
        )
    }

    /**
     * The delay is in seconds, so scheduleSave(30) posts after 30000 ms.
     */
    private fun scheduleSave(delay: Long) {
        saveHandler?.postDelayed({
            saveTempTrip()
        }, delay * 1000)
    }

    private fun saveTempTrip() {
        val hasBeacon = TripAnalysisConfig.beaconRequired && TripRecorderController.beaconScanState.firstBeacon != null
        val hasBluetooth = TripAnalysisConfig.bluetoothDeviceRequired && TripRecorderController.tripCounters.lastDevice != null

        // A save is skipped only when at least one of beacon or Bluetooth device is required and
        // no required one has been seen. For example, if the beacon is required, not seen, and
        // Bluetooth is not required, the save is skipped; if both are required, either one seen is
        // enough.
        if (!hasBeacon && !hasBluetooth && (TripAnalysisConfig.beaconRequired || TripAnalysisConfig.bluetoothDeviceRequired)) {
            DriveKitLog.i("DriveKit Trip Analysis", "Can't save current temporary trip: a beacon or bluetooth device is required but not yet seen")
        } else {
            DriveKitTripAnalysis.coroutineScope.launch {
                saveTemporaryTrip()
            }
        }
        // The next save is rescheduled even after a skipped save, so the requirement is checked
        // again every 30 s.
        scheduleSave(30)
    }

    override fun onTripPoint(tripPoint: TripPoint) {
        TripRecorderController.lastTripPoint = tripPoint
        TripRecorderController.lastKnownTripPoint = tripPoint
        TripAnalysisConfig.tripListeners.tripPoint(tripPoint)
    }

    override fun onStart(startMode: StartMode) {
        // A trip is already running: nothing to start.
    }

    override fun onPositionUpdated(
        speed: Double,
        distance: Double,
        duration: Double,
        latitude: Double,
        longitude: Double
    ) {
        // Reported once: the first fix past 500 m of trip distance clears checkPending.
        if (TripDistanceWatcher.checkPending && distance >= 500.0) {
            TripDistanceWatcher.checkPending = false
            TripDistanceWatcher.onDistancePassed()
        }

        // Any fix cancels the no-fix timeout; it is rearmed below only if the trip continues.
        cancelHandler?.removeCallbacksAndMessages(null)

        // Positions are shared only once the current trip has a date.
        TripRecorderController.currentTrip?.date?.let { tripDate ->
            SharePositionManager.addSharePosition(
                state,
                tripDate,
                TripRecorderController.beaconScanState.firstBeacon,
                TripRecorderController.tripCounters.lastDevice,
                duration.toInt(),
                distance.toInt(),
                latitude,
                longitude
            )
        }

        // A stop is taken at speed below 10. The timeout was already removed above, so clearing
        // saves leaves no pending callback behind.
        if (speed < 10.0) {
            saveHandler?.removeCallbacksAndMessages(null)
            TripRecorderController.onRecorderStateChanged(
                StoppingState()
            )
        } else {
            if (speed > DriveKitTripAnalysis.autoCancelTripMaxSpeed)
                highSpeedCount++
            else
                highSpeedCount = 0

            // For example, six fixes in a row above the limit bring the count to 6, which is over
            // 5, so the trip is cancelled for high speed instead of rearming the timeout.
            if (highSpeedCount > 5) {
                onTripCancelled(CancelTrip.HIGHSPEED)
            } else {
                scheduleCancelTimeout()
            }
        }
    }

    override fun onRecordingFinished() {
        onRecordingStopped()
        // The handover carries the current and pending trip copies, the present time, the trip id
        // and the first and last trip points.
        TripRecorderController.onRecorderStateChanged(
            SendingTripState(
                TripRecorderController.currentTrip.copy(),
                TripRecorderController.pendingTrip?.copy(),
                Date(),
                TripRecorderController.tripId,
                TripRecorderController.firstTripPoint,
                TripRecorderController.lastTripPoint
            )
        )
    }

    override fun onTripCancelled(reason: CancelTrip) {
        onRecordingStopped()
        // The stored temporary-trip entry is removed before the controller cancels the trip.
        DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
        TripRecorderController.cancelTrip(reason)
    }

    override fun onRecordingStopped() {
        cancelHandler?.removeCallbacksAndMessages(null)
        saveHandler?.removeCallbacksAndMessages(null)
    }
}
