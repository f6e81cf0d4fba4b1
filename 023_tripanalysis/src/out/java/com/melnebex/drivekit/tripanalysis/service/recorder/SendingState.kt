/*
 * Checks a just-finished trip and hands it to the posting pipeline. Creating the handler logs the
 * switch, clears the callbacks of TripRecorder's current handler and runs sendTrip at once, so
 * construction alone starts sending. Recorder events that arrive afterwards are ignored. sendTrip
 * cancels through TripRecorder when DriveKit isn't configured, no dates were recorded, or the
 * required beacon or Bluetooth device is missing. Otherwise it launches a coroutine that stores
 * the last trip location, builds the payload, saves and posts it, and records a share position.
 * The "drivekit-temporary-trip" preference is removed on every path through sendTrip.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.networking.SharePositionController
import com.melnebex.drivekit.tripanalysis.networking.TripPayloadBuilder
import com.melnebex.drivekit.tripanalysis.networking.TripPostManager
import com.melnebex.drivekit.tripanalysis.service.lasttriplocation.LastTripLocationStore
import com.melnebex.drivekit.tripanalysis.service.lasttriplocation.model.LastTripLocation
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The SendingState is handled when we have finished recording a trip
 * We will immediately start to send the trip and its related informations
 *
 * @param recordedData Data recorded during this trip
 * @param phoneDate Phone date of this trip
 */

internal class SendingState(private val recordedData: TripBuffer,
                            private val tripData: TripBuffer?,
                            private val phoneDate: Date,
                            private val localTripId: String,
                            private val firstLocation: TripPoint?,
                            private val lastLocation: TripPoint?) : RecorderStateHandler {

    override val state = State.SENDING
    /**
     * Set inside the launched coroutine, so it stays null until the payload has been built.
     */
    private var result: PostGeneric? = null

    init {
        DriveKitLog.i("DriveKit Trip Analysis", "Switching to sending state")
        // This runs during construction, before sendTrip, so callbacks are cleared before any
        // cancel or post happens.
        TripRecorder.currentHandler().clearCallbacks()
        sendTrip()
    }

    // Ignore all incoming events
    override fun onLocationUpdate(latitude: Double, longitude: Double, altitude: Double, accuracy: Double, speed: Double) {}
    override fun onStartMode(startMode: StartMode) {}
    override fun finishTrip() {}
    override fun clearCallbacks() {}
    override fun cancel(reason: CancelTrip) {}

    /**
     * Called when a trip is finished. We will check again if the trip should be sent :
     * - DriveKit should be configured and positions should have been recorded
     * - if the parameter was enabled, a beacon or a Bluetooth device should have been found
     *
     * If the trip is valid, its payload is built and posted to the server.
     */
    private fun sendTrip() {

        if (!DriveKit.isConfigured()) {
            TripRecorder.cancel(CancelTrip.MISSING_CONFIGURATION)
        } else if (recordedData.dates.isEmpty()) {
            TripRecorder.cancel(CancelTrip.NO_GPS_DATA)
        } else {
            // When both are required, either one is enough: the trip is dropped only if no beacon
            // was found and no Bluetooth device is pending.
            if (TripAnalysisConfig.beaconRequired && TripAnalysisConfig.bluetoothDeviceRequired
                    && TripRecorder.beaconTracker.firstBeacon == null && TripRecorder.bluetoothDeviceVerifier.pendingDevice == null) {

                DriveKitLog.i("DriveKit Trip Analysis", "Trip not sent because neither beacon or Bluetooth device were detected")
                TripRecorder.cancel(CancelTrip.NO_BLUETOOTH_DEVICE)
                DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
                return
            }

            // With only beacons required, a pending Bluetooth device does not count, and a missing
            // first beacon cancels the trip.
            if (TripAnalysisConfig.beaconRequired && !TripAnalysisConfig.bluetoothDeviceRequired &&
                    TripRecorder.beaconTracker.firstBeacon == null) {
                TripRecorder.cancel(CancelTrip.NO_BEACON)
                DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
                return
            }

            if (TripAnalysisConfig.bluetoothDeviceRequired && !TripAnalysisConfig.beaconRequired &&
                    TripRecorder.bluetoothDeviceVerifier.pendingDevice == null) {
                TripRecorder.cancel(CancelTrip.NO_BLUETOOTH_DEVICE)
                DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
                return
            }

            // The rest runs asynchronously, so sendTrip returns, and the preference below is
            // removed, before the payload is built or posted.
            DriveKitTripAnalysis.coroutineScope.launch {

                (lastLocation ?: firstLocation)?.let {
                    // Falls back to the first location when no last location exists, and nothing
                    // is stored if both are null.
                    val lastTripLocation = LastTripLocation(localTripId, phoneDate, it.latitude, it.longitude, it.accuracy)
                    LastTripLocationStore.saveLastTripLocationReference(lastTripLocation)
                }

                // Build the trip payload
                result = TripPayloadBuilder.buildPostGeneric(recordedData, tripData, phoneDate, TripRecorder.isPostGenericEnabled, false, true)
                // Reads the mutable property once into a local, so the lambda below works with a
                // stable non-null value.
                val result = result

                // activate the send action
                @Suppress("NestedLambdaShadowedImplicitParameter")
                result?.let {
                    val sendAction = { TripRecorder.cleanupRecordings() }
                    val tripPostManager = TripPostManager
                    // Checked before this trip is saved, so it reflects only trips already pending
                    // from earlier failures.
                    val mustStartListener = tripPostManager.hasFailedTrips()
                    tripPostManager.saveTripToFile(it)
                    tripPostManager.notifyRecordingFinished(result)
                    if (mustStartListener) {
                        TripAnalysisConfig.tripListeners.tripSavedForRepost()
                    }
                    // Hands the earlier-failure flag and the cleanup action to the posting
                    // callback.
                    val conditionalCallback = ConditionalAction(mustStartListener, sendAction)
                    tripPostManager.startPosting(DKSendTrigger.IMMEDIATE, conditionalCallback)
                    // With no earlier failures, recordings are cleaned up right away instead of
                    // waiting for posting.
                    if (!mustStartListener) sendAction()
                    // Reports the final recorded coordinates, with duration and distance truncated
                    // to whole numbers.
                    SharePositionController.recordSharePosition(
                            State.SENDING,
                            recordedData.lastDate!!,
                            TripRecorder.beaconTracker.firstBeacon,
                            TripRecorder.bluetoothDeviceVerifier.pendingDevice,
                            recordedData.duration.toInt(),
                            recordedData.distance.toInt(),
                            recordedData.longitudes.last(),
                            recordedData.latitudes.last())
                } ?: TripRecorder.cancel(CancelTrip.NO_GPS_DATA)
            }
        }

        // Covers the unconfigured and no-GPS paths and the launched path, since the early returns
        // already removed this key.
        DriveKitSharedPreferencesUtils.remove("drivekit-temporary-trip")
    }

}
