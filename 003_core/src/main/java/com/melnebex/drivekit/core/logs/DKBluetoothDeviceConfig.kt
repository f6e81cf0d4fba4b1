/*
 * Holds a Bluetooth device's MAC address and optional name; companion serializer() returns
 * BluetoothDeviceConfigSerializer.
 */
package com.melnebex.drivekit.core.logs

import com.melnebex.drivekit.core.BluetoothDeviceConfigSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DKBluetoothDeviceConfig(val macAddress: String,
                                   val name: String?) {
    companion object {
        fun serializer(): KSerializer<DKBluetoothDeviceConfig> = BluetoothDeviceConfigSerializer
    }
}
