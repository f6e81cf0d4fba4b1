/*
 * Bluetooth state carrying the data of the device reported as connected.
 */
package com.melnebex.drivekit.tripanalysis.bluetooth

import com.melnebex.drivekit.tripanalysis.entity.BluetoothDeviceData

data class KnownBluetoothDeviceConnected(val device: BluetoothDeviceData) : BluetoothState()
