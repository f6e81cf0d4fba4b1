/*
 * Decides whether a possible trip is real by waiting for enough fast location points. Meanwhile it
 * scans for configured beacons and known Bluetooth devices. Building the state sets the trip's
 * start date, local id and elapsed start time, and starts location updates, crash detection,
 * phone-call detection and motion detection. A 120-second timeout either retries the scan, up to
 * two times when a beacon or device was seen, or cancels with a reason. Six fast points instead
 * move the recorder to RunningState, trim the buffer to its last 30 seconds and start recording.
 * Every delayed task runs on a Handler tied to the building thread's Looper.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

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
import com.melnebex.drivekit.core.sha256
import com.melnebex.drivekit.core.utils.BluetoothUtils
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothHelper
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothState
import com.melnebex.drivekit.tripanalysis.bluetooth.KnownBluetoothDeviceConnected
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.networking.TemporaryTripCleaner
import com.melnebex.drivekit.tripanalysis.service.autostart.ConnectedCarAutoStart
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashDetectionManager
import com.melnebex.drivekit.tripanalysis.service.phonecall.PhoneCallDetector
import java.util.Date
import kotlinx.coroutines.launch

internal class StartingState: RecorderStateHandler, BeaconListener {
    /**
     * Stays null if the building thread has no Looper; then no timeout or delayed Bluetooth check
     * is ever posted.
     */
    private var handler: Handler? = null
    private var highSpeedCount = 0
    private var locationCount = 0
    private var lastTripPoint: TripPoint? = null
    private var bluetoothDeviceSeen = false
    /**
     * Counts scan retries made by onStartTimeout; after two, a repeated sighting leads to a
     * beacon- or device-specific cancel instead of another retry.
     */
    private var confirmationAttempts = 0
    private var beaconSeen = false

    init {
        val startDate = Date()
        TripRecorder.startDate = startDate
        // The id joins the hashed user id and the start time in milliseconds with an underscore.
        // If userId is null, the template inserts the text null.
        TripRecorder.localTripId = "${DriveKit.config.userId?.sha256()}" + "_${startDate.time}"
        DriveKitLog.i("DriveKit Trip Analysis", "Switching to starting state with localTripId = ${TripRecorder.localTripId}")
        // Clears pending callbacks of the state that is current while this object is being built,
        // so its timers cannot fire into the new trip.
        TripRecorder.currentState.clearCallbacks()
        TripRecorder.startElapsedTime = SystemClock.elapsedRealtime()

        highSpeedCount = 0
        locationCount = 0

        Looper.myLooper()?.let { myLooper ->
            handler = Handler(myLooper)
        }
        // Bluetooth devices are checked at once unless the start mode is BLUETOOTH, where the
        // check is delayed one second.
        startBeaconScan(TripRecorder.startMode != StartMode.BLUETOOTH)
        checkBluetoothAdapter()
        TemporaryTripCleaner.clearTemporaryTrip()

        DriveKitTripAnalysis.coroutineScope.launch {
            DelayedSendCoroutine()
        }

        CrashDetectionManager.run {
            start(TripRecorder.localTripId)
        }

        TripRecorder.phoneCallDetector = PhoneCallDetector()
        TripRecorder.startLocationUpdates()
        TripRecorder.motionDetector.setActive(true)
        ConnectedCarAutoStart.connectedCarData?.let {
            TripRecorder.connectedCar = it
        }
    }

    private fun startBeaconScan(bluetoothScanRequired: Boolean) {
        // Each call posts a new 120-second start timeout, including the retries made from
        // onStartTimeout.
        handler?.postDelayed({
            onStartTimeout()
        }, 120000L)
        // In MANUAL mode there is no beacon listener and no Bluetooth check, so only the location
        // speed can end this state before the timeout.
        if(TripRecorder.startMode != StartMode.MANUAL) {
            BeaconScanner.registerListener(this, DriveKit.applicationContext)
            if(bluetoothScanRequired) {
                BluetoothHelper.checkConnectedDevices { onBluetoothStateDetected(it) }
            } else {
                handler?.postDelayed({
                    BluetoothHelper.checkConnectedDevices { onBluetoothStateDetected(it) }
                }, 1000L)
            }
        }
    }

    private fun onStartTimeout() {
        // retry while a beacon or a known bluetooth device was seen, at most twice
        if ((beaconSeen || bluetoothDeviceSeen) && confirmationAttempts < 2) {
            confirmationAttempts += 1
            beaconSeen = false
            bluetoothDeviceSeen = false
            startBeaconScan(true)
        } else {
            // Any location point, even a slow one, counts as GPS data. This is what separates a
            // speed-based reason from a no-data reason.
            var noSpeedCriteria = locationCount > 0
            if (confirmationAttempts >= 2 && beaconSeen) {
                val eventLabel =
                    if (noSpeedCriteria) "Speed too low to confirm trip" else "No GPS data during StartingState"
                DriveKitLog.i("DriveKit Trip Analysis", eventLabel)
                cancel(CancelTrip.BEACON_NO_SPEED)
            } else if (confirmationAttempts >= 2 && bluetoothDeviceSeen) {
                val eventLabel =
                    if (noSpeedCriteria) "Speed too low to confirm trip" else "No GPS data during StartingState"
                DriveKitLog.i("DriveKit Trip Analysis", eventLabel)
                cancel(CancelTrip.BLUETOOTH_DEVICE_NO_SPEED)
            } else if (noSpeedCriteria) {
                cancel(CancelTrip.NO_SPEED)
            } else {
                cancel(CancelTrip.NO_GPS_DATA)
            }
        }
    }

    private fun checkBluetoothAdapter() {
        val bluetoothManager = DriveKit.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        if(bluetoothManager != null) {
            val bluetoothAdapter = bluetoothManager.adapter
            TripRecorder.bluetoothEnabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled
            // Turning the adapter on from the app is tried only below Android 13 (TIRAMISU), with
            // scan permission and at least one beacon or device configured. bluetoothEnabled keeps
            // the value read before the enable request.
            if (BluetoothUtils.isBluetoothScanAuthorized && !TripRecorder.bluetoothEnabled &&
                (TripAnalysisConfig.allBeacons.isNotEmpty() || TripAnalysisConfig.allBluetoothDevices.isNotEmpty()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                bluetoothAdapter?.enable()
                // Gives the adapter 30 seconds to come up before checking connected devices again.
                handler?.postDelayed({
                    onBluetoothEnableTimeout()
                }, 30000L)
            }
        } else {
            TripRecorder.bluetoothEnabled = false
        }
    }

    private fun onBluetoothEnableTimeout() {
        BluetoothHelper.checkConnectedDevices { onBluetoothStateDetected(it) }
    }

    fun onBluetoothStateDetected(bluetoothState: BluetoothState) {
        // Only a known connected device counts; any other Bluetooth state leaves the flag
        // unchanged.
        if (bluetoothState is KnownBluetoothDeviceConnected) {
            val device = bluetoothState.device
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Known bluetooth device seen in starting state (${device.name} - ${device.macAddress})"
            )
            bluetoothDeviceSeen = true
        }
    }

    override fun onLocationUpdate(speed: Double, latitude: Double, longitude: Double, altitude: Double, accuracy: Double) {
        locationCount++
        if (speed > 15) {
            highSpeedCount++
        }
        if (highSpeedCount > 5) {
            // we consider that we are running
            handler?.removeCallbacksAndMessages(null)
            BeaconScanner.unregisterListener(this, DriveKit.applicationContext)

            lastTripPoint?.let {
                TripRecorder.firstLocation = it
            }

            // The last TripPoint received while starting becomes the trip's first location, if any
            // arrived.
            TripRecorder.changeState(RunningState(true))
            TripRecorder.onTripStarted()
            // keep only the points of the last 30 seconds of the buffer
            val buffer = TripRecorder.tripBuffer
            // All thirteen lists are shifted together so an index still refers to one point. With
            // times 0, 10, 25, 40 and 50, points 0 and 10 are removed (50 − 10 = 40 > 30), and 25
            // is kept (difference 25).
            synchronized(buffer.lock) {
                if (buffer.times.isNotEmpty()) {
                    val lastTime = buffer.times[buffer.times.size - 1]
                    while (buffer.times.size > 0 && lastTime - buffer.times[0] > 30.0) {
                        buffer.times.removeAt(0)
                        buffer.latitudes.removeAt(0)
                        buffer.longitudes.removeAt(0)
                        buffer.speeds.removeAt(0)
                        buffer.accuracies.removeAt(0)
                        buffer.altitudes.removeAt(0)
                        buffer.headings.removeAt(0)
                        buffer.verticalAccuracies.removeAt(0)
                        buffer.speedAccuracies.removeAt(0)
                        buffer.headingAccuracies.removeAt(0)
                        buffer.elapsedTimes.removeAt(0)
                        buffer.providers.removeAt(0)
                        buffer.satellites.removeAt(0)
                    }
                }
            }
            TripRecorder.startRecording()
            // force the beacon confirmation
            TripRecorder.beaconVerifier.confirmed = true
        }
    }

    /**
     * Finishing before a trip is confirmed is treated as a user cancel.
     */
    override fun finishTrip() {
        cancel(CancelTrip.USER)
    }

    override fun onStartMode(startMode: StartMode) {

    }

    override fun onTripPoint(tripPoint: TripPoint) {
        lastTripPoint = tripPoint
    }

    /**
     * The listener is removed and every posted task cleared before cancelling, so a start timeout
     * cannot fire after the trip is gone.
     */
    override fun cancel(reason: CancelTrip) {
        BeaconScanner.unregisterListener(this, DriveKit.applicationContext)
        handler?.removeCallbacksAndMessages(null)
        TripRecorder.cancelTrip(reason)
        if(locationCount == 0) {
            DriveKitLog.i("DriveKit Trip Analysis", "No location point during StartingState")
        }
    }

    override fun clearCallbacks() {
        handler?.removeCallbacksAndMessages(null)
    }

    override fun getState(): State {
        return State.STARTING
    }

    // region Beacon connection
    override fun beaconList(): List<BeaconInfo> {
        return TripAnalysisConfig.allBeacons
    }

    override fun scanFailed(errorType: BeaconScanFailedErrorType) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Could not start beacon scan during ${State.STARTING} for reason: $errorType"
        )
    }

    override fun beaconFound(beacon: BeaconInfo) {
        if(!beaconSeen){
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Beacon (major: ${beacon.major}, minor: ${beacon.minor}) seen during starting state"
            )
            beaconSeen = true
        }
    }

    /**
     * With no configured beacons, the scanner is asked to run in OFF mode, even though the
     * listener is still registered.
     */
    override fun scanMode(): BeaconScannerMode {
        return if(TripAnalysisConfig.allBeacons.isEmpty()) {
            BeaconScannerMode.OFF
        } else {
            BeaconScannerMode.LOW_LATENCY
        }
    }
    // endregion
}
