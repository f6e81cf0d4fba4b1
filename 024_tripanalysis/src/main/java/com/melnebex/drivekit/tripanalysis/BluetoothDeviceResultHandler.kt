/*
 * Converts car Bluetooth connection events into recorder states for a single callback. A
 * connection reports KnownBluetoothDeviceConnected with the device's address and name, and a
 * disconnection reports the shared idle state instance.
 */
package com.melnebex.drivekit.tripanalysis

import android.bluetooth.BluetoothDevice

import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData

/**
 * Class used by the [BluetoothConnectedDeviceFinder] to notify bluetooth connection.
 */
class BluetoothDeviceResultHandler(
    private val callback: (RecorderState) -> Unit
): CarConnectionListener {

    override fun onCarConnected(bluetoothDevice: BluetoothDevice) {
        callback(KnownBluetoothDeviceConnected(
            BluetoothDeviceData(macAddress = bluetoothDevice.address, name = bluetoothDevice.name))
        )
    }

    override fun onCarDisconnected() {
        callback(IdleRecorderState.instance)
    }
}
