/*
 * Describes a Bluetooth device by MAC address and optional name, and checks it against the
 * configured device list.
 */
package com.melnebex.drivekit.tripanalysis.entity

import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import java.io.Serializable

class BluetoothDeviceData(val macAddress: String, val name: String?) : Serializable {
    /**
     * Recomputed on each read by scanning for a matching MAC address, and false when the list is
     * empty or nothing matches.
     */
    val known: Boolean
        get() {
            TripAnalysisConfig.allBluetoothDevices.forEach { bluetoothData ->
                if (bluetoothData.macAddress == this.macAddress) {
                    return true
                }
            }
            return false
        }
}
