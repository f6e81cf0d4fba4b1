/*
 * Confirms which configured Bluetooth device is present during a running recording by repeating
 * scans. scheduleNextVerification starts a scan only while the recorder is RUNNING, canVerify is
 * set, nothing is confirmed and fewer than four attempts were made. It then clears canVerify,
 * which this class sets again only when called outside a running recording. Scan results arrive in
 * onBluetoothDeviceDetected, where two sightings in a row of the same MAC address confirm the
 * device and stop all further scheduling.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import java.util.Timer

class BluetoothVerificationManager {
    @JvmField var timer: Timer? = null
    @JvmField var attemptCount = 0
    var currentDevice: BluetoothDeviceData? = null
    var confirmationCount = 0
    @JvmField var canVerify = true
    @JvmField var verificationStopped = false
    @JvmField var confirmed = false
    var lastDevice: BluetoothDeviceData? = null

    fun scheduleNextVerification() {
        if (verificationStopped) return

        // With no configured devices nothing can match, so verification stops permanently.
        if (TripAnalysisConfig.allBluetoothDevices.isEmpty()) {
            verificationStopped = true
            return
        }

        // Outside a running recording no scan happens, but canVerify is re-armed for the next
        // call.
        if (TripRecorderController.recorderState.state != State.RUNNING) {
            canVerify = true
            return
        }

        if (confirmed || !canVerify || attemptCount >= 4) return

        canVerify = false
        cancelTimer()
        attemptCount++

        val handler = BluetoothDeviceHandler(this)
        BluetoothScanHelper.checkBluetoothDevices(
            BluetoothCheckResultHandler(this, handler)
        )
    }

    fun onBluetoothDeviceDetected(device: BluetoothDeviceData) {
        if (lastDevice == null) {
            lastDevice = device
        }

        if (currentDevice == null) {
            currentDevice = device
            confirmationCount = 1
        } else if (currentDevice?.macAddress == device.macAddress) {
            confirmationCount++
        } else {
            // A different MAC restarts both the count and the attempt budget: sightings A, B, B
            // confirm B on the second B.
            currentDevice = device
            confirmationCount = 1
            attemptCount = 0
            lastDevice = device
        }

        if (confirmationCount >= 2) {
            confirmed = true
            verificationStopped = true
            cancelTimer()
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Bluetooth device confirmed ${device.name} (${device.macAddress}), verifications are stopped"
            )
        }
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }
}
