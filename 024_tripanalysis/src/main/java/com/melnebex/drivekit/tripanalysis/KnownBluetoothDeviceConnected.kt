/*
 * Recorder state that carries the data of a connected Bluetooth device.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData

internal data class KnownBluetoothDeviceConnected(val device: BluetoothDeviceData) :
    RecorderState()
