/*
 * Turns the recorder state returned by a Bluetooth check into a log line and a device update for
 * the delegate. A known connected device is passed on. The idle and starting states both clear the
 * device with null. The running state leaves the delegate untouched.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog

internal class BluetoothCheckResultHandler(private val manager: BluetoothVerificationManager,
                                           private val delegate: BluetoothDeviceHandler) : (RecorderState) -> Unit {

    override fun invoke(result: RecorderState) {
        // The attempt number is read from the shared manager, so on the second check the prefix
        // reads "Check Bluetooth 2/4:".
        val prefix = "Check Bluetooth ${manager.attemptCount}/4:"

        when (result) {
            is KnownBluetoothDeviceConnected -> {
                val device = result.device
                DriveKitLog.i("DriveKit Trip Analysis", "$prefix ${device.name} (${device.macAddress}) is connected")
                delegate.onBluetoothDeviceChanged(device)
            }

            IdleRecorderState.instance -> {
                DriveKitLog.i("DriveKit Trip Analysis", "$prefix no known bluetooth device detected")
                delegate.onBluetoothDeviceChanged(null)
            }

            StartingRecorderState.instance -> {
                DriveKitLog.e("DriveKit Trip Analysis", "$prefix Bluetooth sensor is off")
                delegate.onBluetoothDeviceChanged(null)

            }
            RunningRecorderState.instance -> {
                //Do Nothing
            }
        }
    }
}
