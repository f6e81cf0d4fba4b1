/*
 * Recorder state entered once recording ends; its constructor does all the work, so building one
 * triggers the send. It first tells the current recorder state that recording stopped. It then
 * cancels the trip for missing configuration, empty GPS data or a missing required beacon or
 * Bluetooth device. Otherwise a coroutine on DriveKitTripAnalysis.coroutineScope stores the last
 * trip location, builds the payload, saves and announces it, shares the final position and posts
 * it. Every recorder callback received afterwards is ignored.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Initiate the sending of the recorded trip data.
 */
internal class SendingTripState(
    private val recordedData: TripSampleBuffer,
    private val secondaryRecordedData: TripSampleBuffer?,
    private val phoneDate: Date,
    private val localTripId: String,
    private val startPoint: TripPoint?,
    private val endPoint: TripPoint?,
) : TripRecorderListener {

    override val state: State
        get() = State.SENDING

    /**
     * Written only by the launched coroutine; it stays null until the payload is built, and stays
     * null if the builder returns null.
     */
    private var postGeneric: PostGeneric? = null

    init {
        DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Switching to sending state"
        )
        // Called first, so the state held by the controller hears that recording stopped even when
        // a check below cancels the trip.
        TripRecorderController.recorderState.onRecordingStopped()

        // The checks run in this order and the first match picks the cancel reason; for example,
        // an unconfigured SDK reports MISSING_CONFIGURATION even when there is also no GPS data.
        if (!DriveKit.isConfigured()) {
            TripRecorderController.cancelTrip(CancelTrip.MISSING_CONFIGURATION)
        } else if (recordedData.timestamps.isEmpty()) {
            TripRecorderController.cancelTrip(CancelTrip.NO_GPS_DATA)
        } else if (TripAnalysisConfig.beaconRequired && TripAnalysisConfig.bluetoothDeviceRequired &&
                TripRecorderController.beaconScanState.firstBeacon == null && TripRecorderController.tripCounters.lastDevice == null) {
            // With both required, one detection is enough: firstBeacon found and lastDevice null
            // fails this test and both single-requirement tests below, so the trip is sent.
            DriveKitLog.i("DriveKit Trip Analysis", "Trip not sent because neither beacon or Bluetooth device were detected")
            TripRecorderController.cancelTrip(CancelTrip.NO_BLUETOOTH_DEVICE)
        } else if (TripAnalysisConfig.beaconRequired && !TripAnalysisConfig.bluetoothDeviceRequired &&
                TripRecorderController.beaconScanState.firstBeacon == null) {
            TripRecorderController.cancelTrip(CancelTrip.NO_BEACON)
        } else if (TripAnalysisConfig.bluetoothDeviceRequired && !TripAnalysisConfig.beaconRequired &&
                TripRecorderController.tripCounters.lastDevice == null) {
            TripRecorderController.cancelTrip(CancelTrip.NO_BLUETOOTH_DEVICE)
        } else {
            // Launched without waiting, so init returns and the preference removal below can run
            // before this body does.
            DriveKitTripAnalysis.coroutineScope.launch {
                // Prefers the end point and falls back to the start point; with neither, no last
                // location reference is saved.
                val lastPoint = if (endPoint != null) endPoint else if (startPoint != null) startPoint else null
                lastPoint?.let {
                    val tripLocationReference =
                        TripLocationReference(
                            localTripId,
                            phoneDate,
                            it.latitude,
                            it.longitude,
                            it.accuracy)
                    LastTripLocationStore.saveLastTripLocationReference(
                        tripLocationReference)
                }
                // Passes literal false and true as the last two flags; a null result cancels the
                // trip with NO_GPS_DATA below.
                postGeneric = TripPayloadBuilder.buildPostGeneric(
                    recordedData,
                    secondaryRecordedData,
                    phoneDate,
                    TripRecorderController.bluetoothEnabledAtStart,
                    false,
                    true)

                postGeneric?.let {
                    val onTripPosted: () -> Unit = { LockNotifier() }
                    // hasFailedTrips decides who runs onTripPosted. When it is false, onTripPosted
                    // runs directly right after postTrips is called. It is read before this trip's
                    // file is written, so only trips left from earlier posts count.
                    val hasFailedTrips = TripPostManager.hasFailedTrips()
                    TripPostManager.saveTripToFile(it)
                    TripPostManager.notifyRecordingFinished(it)
                    // Listeners get NotifyTripSavedForRepost only when earlier failed trips are
                    // waiting, and only after this trip has been saved to file.
                    if (hasFailedTrips) {
                        TripAnalysisConfig.tripListeners.dispatchToListeners(
                            NotifyTripSavedForRepost(),
                        )
                    }
                    // Shared before the trip is posted: once posted, the recorder is reset on its own
                    // thread, which ends the sharing and the trip's id.
                    SharePositionManager.addSharePosition(
                        recorderState = State.SENDING,
                        gpsUpdateDate = recordedData.date!!,
                        beacon = TripRecorderController.beaconScanState.firstBeacon,
                        bluetoothData = TripRecorderController.tripCounters.lastDevice,
                        elapsedSec = recordedData.duration.toInt(),
                        distance = recordedData.distance.toInt(),
                        longitude = recordedData.longitudes.last(),
                        latitude = recordedData.latitudes.last()
                    )
                    // Posted with the IMMEDIATE trigger; the ConditionalInvoker receives the same
                    // hasFailedTrips flag that was read before saving.
                    TripPostManager.postTrips(
                        DKSendTrigger.IMMEDIATE,
                        ConditionalInvoker(hasFailedTrips, onTripPosted))
                    if (!hasFailedTrips) {
                        onTripPosted()
                    }
                } ?: run {
                    // Reached only when the builder returned null; this cancellation happens
                    // inside the coroutine, not in init.
                    TripRecorderController.cancelTrip(CancelTrip.NO_GPS_DATA)
                }
            }
        }
        // Runs on every path, including after a cancellation, and does not wait for the launched
        // coroutine.
        DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
    }

    override fun onStart(startMode: StartMode) {
        // not used
    }

    override fun onPositionUpdated(
        speed: Double, distance: Double, duration: Double, latitude: Double, longitude: Double
    ) {
        // not used
    }

    override fun onRecordingFinished() {
        // not used
    }

    override fun onTripCancelled(reason: CancelTrip) {
        // not used
    }

    override fun onRecordingStopped() {
        // not used
    }
}
