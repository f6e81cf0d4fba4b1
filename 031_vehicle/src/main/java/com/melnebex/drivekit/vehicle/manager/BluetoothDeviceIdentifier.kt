/*
 * Pairs a MAC address with a non-null name, unlike AddBluetoothRequest, whose name is nullable.
 */
package com.melnebex.drivekit.vehicle.manager

import java.io.Serializable

data class BluetoothDeviceIdentifier(val macAddress: String, val name: String) : Serializable
