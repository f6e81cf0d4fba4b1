/*
 * Confirms which known Bluetooth device is in use while a trip runs, through repeated connection
 * checks. verifyDevice runs one check at a time, at most four per cycle, and passes each result, a
 * device or null, to a BluetoothConnectionHandler built on this verifier. onDeviceSeen counts
 * back-to-back sightings of the same MAC address and confirms the device at the second one, which
 * stops further checks. reset clears the counters and flags so a new cycle can begin, and can keep
 * or drop pendingDevice.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothConnectedState
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothHelper
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothIdleState
import com.melnebex.drivekit.tripanalysis.bluetooth.BluetoothScanningState
import com.melnebex.drivekit.tripanalysis.bluetooth.KnownBluetoothDeviceConnected
import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData
import java.util.Timer

/**
 * Upper bound for attemptCount: once four checks have started, verifyDevice returns early until
 * reset or a device change sets the count back to 0.
 */
private const val MAX_ATTEMPTS = 4

class BluetoothDeviceVerifier {
    /**
     * Device from the previous sighting; onDeviceSeen compares MAC addresses against it to decide
     * whether to add to confirmCount or start over.
     */
    private var lastDevice: BluetoothDeviceData? = null
    private var confirmCount: Int = 0
    @JvmField
    var attemptCount: Int = 0
    /**
     * Set false when a check starts, so calls made while a check is under way start nothing. It is
     * set true again only by reset or by a call made while the recorder is not RUNNING.
     */
    private var canVerify = true
    @JvmField
    var verificationStopped = false
    @JvmField
    var pendingDevice: BluetoothDeviceData? = null
    @JvmField
    var confirmed = false
    @JvmField
    var retryTimer: Timer? = null

    fun setPendingDevice(device: BluetoothDeviceData) {
        pendingDevice = device
    }
    fun verifyDevice() {
        // Stop verification once 2 checks are valid on same device or 4 attempts have failed
        // canVerify is to prevent concurrent checks
        if(verificationStopped) return
        // With no configured devices, verification can never succeed, so it is stopped until reset
        // clears verificationStopped.
        if(TripAnalysisConfig.allBluetoothDevices.isEmpty()) {
            // We need at least one device to run verification
            verificationStopped = true
            return
        }
        // Checks run only during RUNNING. Outside it, the guard is re-armed so the first call
        // after the state returns to RUNNING can start a check.
        if(TripRecorder.currentState.getState() != State.RUNNING) {
            canVerify = true
            return
        }
        if(confirmed || !canVerify || attemptCount >= MAX_ATTEMPTS) return
        canVerify = false

        // The attempt is counted before the asynchronous check, so the log prefix inside the
        // callback reads, for example, "Check Bluetooth 2/4:" on the second attempt.
        cancelRetryTimer()
        attemptCount++

        val callback = BluetoothConnectionHandler(this)
        BluetoothHelper.checkConnectedDevices { bluetoothState ->
            val beginTxt = "Check Bluetooth $attemptCount/$MAX_ATTEMPTS:"

            // Each outcome except BluetoothConnectedState calls the handler. A known device passes
            // the device, and both idle and sensor-off pass null.
            when (bluetoothState) {
                is KnownBluetoothDeviceConnected -> {
                    val bluetoothDeviceData = bluetoothState.device
                    DriveKitLog.i("DriveKit Trip Analysis", "$beginTxt ${bluetoothDeviceData.name} (${bluetoothDeviceData.macAddress}) is connected")
                    callback.onBluetoothDeviceDetected(bluetoothDeviceData)
                }
                BluetoothIdleState -> {
                    DriveKitLog.i("DriveKit Trip Analysis", "$beginTxt no known bluetooth device detected")
                    callback.onBluetoothDeviceDetected(null)
                }
                BluetoothScanningState -> {
                    DriveKitLog.e("DriveKit Trip Analysis", "$beginTxt Bluetooth sensor is off")
                    callback.onBluetoothDeviceDetected(null)
                }
                BluetoothConnectedState -> {
                    // nothing to do
                }
            }
        }
    }

    fun onDeviceSeen(device: BluetoothDeviceData) {

        if (pendingDevice == null) {
            pendingDevice = device
        }

        // Worked example: A then A gives confirmCount 2 and confirms A. A then B restarts at 1 for
        // B, sets attemptCount to 0 and makes B the pending device, so B gets a fresh set of four
        // checks.
        if (lastDevice == null) {
            lastDevice = device
            confirmCount = 1
        } else if (lastDevice?.macAddress == device.macAddress) {
            confirmCount++
        } else {
            lastDevice = device
            confirmCount = 1
            attemptCount = 0
            pendingDevice = device
        }

        // Confirmation also sets verificationStopped, so later verifyDevice calls return at once
        // until reset.
        if(confirmCount >= 2) {
            // Device is confirmed, no need to continue checks
            confirmed = true
            verificationStopped = true
            cancelRetryTimer()
            DriveKitLog.i("DriveKit Trip Analysis", "Bluetooth device confirmed ${device.name} (${device.macAddress}), verifications are stopped")
        }
    }

    /**
     * Returns the verifier to its first state for a new cycle. With keepPendingDevice true, the
     * device chosen earlier survives the reset.
     */
    fun reset(keepPendingDevice: Boolean) {
        attemptCount = 0
        confirmCount = 0
        lastDevice = null
        canVerify = true
        confirmed = false
        verificationStopped = false
        cancelRetryTimer()

        if (!keepPendingDevice) {
            pendingDevice = null
        }
    }

    fun cancelRetryTimer() {
        retryTimer?.cancel()
        retryTimer = null
    }
}
