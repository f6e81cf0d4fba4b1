package com.melnebex.drivekit.tripanalysis

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.melnebex.beaconutils.BeaconInfo
import com.melnebex.beaconutils.BeaconListener
import com.melnebex.beaconutils.BeaconScanFailedErrorType
import com.melnebex.beaconutils.BeaconScanner
import com.melnebex.beaconutils.BeaconScannerMode
import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.core.sha256
import com.melnebex.drivekit.core.utils.BluetoothUtils
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State

import java.util.Date

import kotlinx.coroutines.launch

/**
 * EN COURS DE DEMARRAGE
 * Le trajet n'a pas encore véritablement commencé. Nous sommes dans une période d'attente pendant laquelle si plus de 5 positions avec une vitesse supérieure à 15 sont reçues, on passe la state machine à l'état Running. Sinon, on cancel le trajet
 * Si le trajet n'est pas confirmé après 2 minutes, on relance l'attente lorsqu'une balise ou un appareil bluetooth connu a été vu, sinon on cancel le trajet
 */
internal class StartingState : TripRecorderListener, BeaconListener {
    /**
     * Set when a known Bluetooth device or beacon is seen. onStartingTimeout uses these flags to
     * choose between a retry and a cancel, and clears them on each retry.
     */
    private var knownBluetoothSeen = false
    private var beaconSeen = false
    /**
     * Number of extra 120 s waits already granted. At most 2, so there are up to three waits of 2
     * minutes each.
     */
    private var retryCount = 0
    // Handler used for the delayed tasks of the starting state
    private var handler: Handler? = null
    /**
     * Counts every position received. fastPointCount counts only those with speed above 15.0.
     */
    private var pointCount = 0
    private var fastPointCount = 0
    private var lastTripPoint: TripPoint? = null

    constructor() {
        // enregistrement des dates d'enregistrement dans le TripRecorderController
        TripRecorderController.tripStartDate = Date()
        val userId = DriveKit.config.userId
        // The id is the hashed user id plus the start time in milliseconds, e.g.
        // "<hash>_1700000000000". With no user id the prefix is the text "null".
        TripRecorderController.tripId =
            (userId?.sha256() + "_" + TripRecorderController.tripStartDate?.time)
        DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Switching to starting state with localTripId = ${TripRecorderController.tripId}"
        )

        TripRecorderController.recorderState.onRecordingStopped()

        // Measured on elapsedRealtime, so wall-clock changes do not shift it.
        TripRecorderController.lastLocationTime = SystemClock.elapsedRealtime()
        fastPointCount = 0
        pointCount = 0

        // schedule watchDog
        val currentLooper = Looper.myLooper()
        // With no Looper on this thread there is no handler. None of the timeouts below (120 s
        // start, 30 s Bluetooth, 1 s retry) are then ever scheduled.
        if (currentLooper != null) {
            handler = Handler(currentLooper)
        }

        // Elvis binds tighter than !=, so this compares the effective start mode. Beacon checks
        // run for every mode except BLUETOOTH.
        val withBeacon =
            TripRecorderController.startMode
                ?: TripRecorderController.defaultStartMode != StartMode.BLUETOOTH

        // start beacon scan
        startBeaconScan(withBeacon)

        // start Bluetooth
        enableBluetoothForScan()


        // On sauvegarde localement le trip temporaire
        val temporaryTripKey = "drivekit-temporary-trip"
        // A temporary trip left by an earlier run is reported as finished and written to file. The
        // key is removed even when it can't be read as PostGeneric, so it is handled only once.
        if (DriveKitSharedPreferencesUtils.contains(temporaryTripKey)) {
            val previousTrip =
                DriveKitSharedPreferencesUtils.getSerializable(
                    temporaryTripKey,
                    PostGeneric::class.java
                ) as? PostGeneric
            previousTrip?.let {
                TripPostManager.notifyRecordingFinished(it)
                TripPostManager.saveTripToFile(it)
            }
            DriveKitSharedPreferencesUtils.remove(temporaryTripKey)
        }

        DriveKitTripAnalysis.coroutineScope.launch{
                DelayedTripSendAction()()
        }

        CrashDetectionManager.startCrashDetection(TripRecorderController.tripId)

        TripRecorderController.callDetector = AudioRouteMonitor()

        SensorRecorder.addSubscription(TripRecorderController.gpsStatusListener)
        SensorRecorder.addSubscription(TripRecorderController.sensorListener)
        // Each counter is reset at every start so nothing carries over from a previous trip.
        val tripCounters = TripRecorderController.tripCounters
        tripCounters.attemptCount = 0
        tripCounters.confirmationCount = 0
        tripCounters.currentDevice = null
        tripCounters.canVerify = true
        tripCounters.confirmed = false
        tripCounters.verificationStopped = false
        tripCounters.cancelTimer()
        // Overwrites only when the holder has data. Otherwise the controller keeps its current
        // value.
        ConnectedCarHolder.connectedCarData?.let { TripRecorderController.connectedCarData = it }
        DriveKit.modules.stolenVehicleLocator?.startPerformanceMode()
    }

    override fun onTripPoint(tripPoint: TripPoint) {
        lastTripPoint = tripPoint
    }

    // When the speed is sufficient, switch state machine to RunningState.
    override fun onPositionUpdated(
        speed: Double,
        distance: Double,
        duration: Double,
        latitude: Double,
        longitude: Double
    ) {
        // When receiving a new location, change state if speed is higher than
        // threshold
        pointCount += 1
        // The threshold is strict, so a speed of exactly 15.0 does not count.
        if (speed > 15.0) {
            fastPointCount += 1
        }
        // Confirmation needs a sixth fast point. Fast points need not be consecutive, and slow
        // points never reset the count.
        if (fastPointCount > 5) {
            onExecuteAfterConfirmedRunning()
        }
    }

    private fun onExecuteAfterConfirmedRunning(){
        // Requested confirmation received, stop waitOnStartingState timer and
        // continue trip recording.
        handler?.removeCallbacksAndMessages(null)

        // Stop beacon scan
        BeaconScanner.unregisterListener(this, DriveKit.applicationContext)

        // Notify recording confirmed state
        lastTripPoint?.let { it ->
            TripRecorderController.firstTripPoint = it
        }

        // The state switches before tripEndDate is set. Here tripEndDate holds the confirmation
        // time, which is passed on as the confirmation date.
        TripRecorderController.onRecorderStateChanged(
            RunningState(true)
        )
        TripRecorderController.tripEndDate = Date()

        // Recording info is saved and listeners are notified only when a start date exists.
        TripRecorderController.tripStartDate?.let {
            val recordingConfirmedState =
                RecordingConfirmedState(
                    TripRecorderController.tripId,
                    TripRecorderController.startMode ?: TripRecorderController.defaultStartMode,
                    it,
                    TripRecorderController.tripEndDate!!
                )
            val tripRecordingInfo =
                TripRecordingInfo(
                    TripRecorderController.tripId,
                    TripRecorderController.startMode ?: TripRecorderController.defaultStartMode,
                    it,
                    TripRecorderController.tripEndDate
                )
            DriveKitSharedPreferencesUtils.setSerializable("drivekit-trip-recording-info", tripRecordingInfo)
            TripAnalysisConfig.tripListeners.tripRecordingConfirmed(recordingConfirmedState)
        }

        val currentTrip = TripRecorderController.currentTrip
        // Keeps only samples within 30 timestamp units of the last one. For example, with
        // timestamps 0..100 every sample below 70 is dropped. All thirteen lists are trimmed
        // together under the lock so their indexes stay aligned.
        synchronized(currentTrip.lock) {
            if (currentTrip.timestamps.isNotEmpty()) {
                val lastTimestamp = currentTrip.timestamps[currentTrip.timestamps.size - 1]
                while (currentTrip.timestamps.size > 0 && (lastTimestamp - currentTrip.timestamps[0]) > 30) {
                    currentTrip.timestamps.removeAt(0)
                    currentTrip.speeds.removeAt(0)
                    currentTrip.longitudes.removeAt(0)
                    currentTrip.latitudes.removeAt(0)
                    currentTrip.altitudes.removeAt(0)
                    currentTrip.accuracies.removeAt(0)
                    currentTrip.bearings.removeAt(0)
                    currentTrip.screenLocked.removeAt(0)
                    currentTrip.activityValues.removeAt(0)
                    currentTrip.rolls.removeAt(0)
                    currentTrip.pitches.removeAt(0)
                    currentTrip.yaws.removeAt(0)
                    currentTrip.gyroscopeNormVars.removeAt(0)
                }
            }
        }
        TripRecorderController.scheduleBeaconValidation()
        TripRecorderController.beaconScanState.isActive = true
    }


    override fun onStart(startMode: StartMode) {
    }

    /**
     * Stopping while still starting counts as a user cancel, not as a finished trip.
     */
    override fun onRecordingFinished() {
        onTripCancelled(CancelTrip.USER)
    }

    override fun onTripCancelled(reason: CancelTrip) {
        // Scanning and timers are stopped first so no callback fires into this state after the
        // controller cancels the trip.
        BeaconScanner.unregisterListener(this, DriveKit.applicationContext)

        handler?.removeCallbacksAndMessages(null)
        TripRecorderController.cancelTrip(reason)

        if (pointCount == 0) {
            DriveKitLog.i("DriveKit Trip Analysis", "No location point during StartingState")
        }
    }

    override fun onRecordingStopped() {
        handler?.removeCallbacksAndMessages(null)
    }

    override val state: State
        get() = State.STARTING


    /** Beacon  */
    override fun beaconList(): List<BeaconData> {
        return TripAnalysisConfig.allBeacons
    }

    override fun scanFailed(errorType: BeaconScanFailedErrorType) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Could not start beacon scan during ${State.STARTING} for reason: $errorType"
        )
    }

    override fun beaconFound(beacon: BeaconInfo) {
        if (!beaconSeen) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Beacon (major: ${beacon.major}, minor: ${beacon.minor}) seen during starting state"
            )
            beaconSeen = true
        }
    }

    override fun scanMode(): BeaconScannerMode {
        // With no configured beacons the scanner is turned off entirely.
        return if (TripAnalysisConfig.allBeacons.isEmpty()) {
            BeaconScannerMode.OFF
        } else {
            BeaconScannerMode.LOW_LATENCY
        }
    }


    /** Bluetooth  */
    private fun enableBluetoothForScan() {
        val bluetoothManager =
            DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        if (bluetoothManager == null) {
            TripRecorderController.bluetoothEnabledAtStart = false
            return
        }

        val bluetoothAdapter = bluetoothManager.adapter
        // It is true when the adapter is already on. Enabling is attempted below only when it
        // is off.
        TripRecorderController.bluetoothEnabledAtStart = bluetoothAdapter?.isEnabled == true

        if (BluetoothUtils.isBluetoothScanAuthorized() && !TripRecorderController.bluetoothEnabledAtStart
            && (TripAnalysisConfig.allBeacons.isNotEmpty() || TripAnalysisConfig.allBluetoothDevices.isNotEmpty())
        ) {
            // enables bluetooth and checks the known devices after 30 seconds (enabling is not available from android 13)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                bluetoothAdapter?.enable()
                handler?.postDelayed({
                    BluetoothScanHelper.checkBluetoothDevices(BluetoothConnectionResultCallback(this))
                }, 30000L)
            }
        }
    }

    private fun startBeaconScan(withBeacon: Boolean) {
        // Set a timeout for receiving a beacon
        handler?.postDelayed({
            onStartingTimeout(this)
        }, 120000L)

        val startMode = TripRecorderController.startMode ?: TripRecorderController.defaultStartMode
        // MANUAL starts skip beacon and Bluetooth detection, so only speed or the timeout can end
        // this state.
        if (startMode != StartMode.MANUAL) {
            BeaconScanner.registerListener(this, DriveKit.applicationContext)
            if (withBeacon) {
                BluetoothScanHelper.checkBluetoothDevices(BluetoothConnectionResultCallback(this))
            } else {
                /////////////// BLUETOOTH MODE ////////////////
                handler?.postDelayed({
                    BluetoothScanHelper.checkBluetoothDevices(BluetoothConnectionResultCallback(this))
                }, 1000L)
            }
        }
    }

    companion object {
        private fun onStartingTimeout(thisStartingState: StartingState) {
            // A sighting in this window grants another wait while fewer than 2 retries were used.
            // The flags are cleared so each window needs a fresh sighting.
            if ((thisStartingState.beaconSeen || thisStartingState.knownBluetoothSeen) && thisStartingState.retryCount < 2) {
                // Beacon / Bluetooth seen but not confirmed, we keep retrying
                thisStartingState.retryCount++
                thisStartingState.beaconSeen = false
                thisStartingState.knownBluetoothSeen = false
                thisStartingState.startBeaconScan(true)
            } else {
                // starting conditions not confirmed, cancel recording
                val speedReceived = thisStartingState.pointCount > 0
                // A beacon sighting takes priority over a Bluetooth one when picking the cancel
                // reason.
                if (thisStartingState.beaconSeen && thisStartingState.retryCount >= 2) {
                    // Received a beacon but no speed above threshold
                    DriveKitLog.i(
                        "DriveKit Trip Analysis",
                        if (speedReceived) "Speed too low to confirm trip" else "No GPS data during StartingState"
                    )
                    thisStartingState.onTripCancelled(CancelTrip.BEACON_NO_SPEED)
                    return
                } else if (thisStartingState.knownBluetoothSeen && thisStartingState.retryCount >= 2) {
                    // Received a known Bluetooth device but no speed above threshold
                    DriveKitLog.i(
                        "DriveKit Trip Analysis",
                        if (speedReceived) "Speed too low to confirm trip" else "No GPS data during StartingState"
                    )
                    thisStartingState.onTripCancelled(CancelTrip.BLUETOOTH_DEVICE_NO_SPEED)
                    return
                }

                // no beacon
                if (speedReceived) {
                    // The location sensor has returned a non null position,
                    // but its speed is unsufficient to go to Running state
                    thisStartingState.onTripCancelled(CancelTrip.NO_SPEED)
                } else {
                    // No location at all
                    thisStartingState.onTripCancelled(CancelTrip.NO_GPS_DATA)
                }
            }
        }
    }

    fun onBluetoothConnectionResult(event: RecorderState) {
        // Events other than KnownBluetoothDeviceConnected are ignored. The sighting only grants
        // more time: the trip still needs fast points to be confirmed.
        if (event is KnownBluetoothDeviceConnected) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Known bluetooth device seen in starting state (${event.device.name} - ${event.device.macAddress})"
            )
            knownBluetoothSeen = true
        }
    }
}
