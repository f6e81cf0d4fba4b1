/*
 * Turns phone-call listener events into BluetoothState values handed to one callback.
 */
package com.melnebex.drivekit.tripanalysis.bluetooth

import android.bluetooth.BluetoothDevice
import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData
import com.melnebex.drivekit.tripanalysis.service.phonecall.PhoneCallListener

internal class BluetoothDeviceListener(val callback: (BluetoothState) -> Unit): PhoneCallListener {
    /**
     * Every reported device is wrapped as KnownBluetoothDeviceConnected with its address and name,
     * without checking it against configuration here.
     */
    override fun onDeviceChanged(bluetoothDevice: BluetoothDevice) {
        callback(KnownBluetoothDeviceConnected(BluetoothDeviceData(bluetoothDevice.address, bluetoothDevice.name)))
    }

    override fun onPhoneCallChanged() {
        callback(BluetoothIdleState)
    }

}
