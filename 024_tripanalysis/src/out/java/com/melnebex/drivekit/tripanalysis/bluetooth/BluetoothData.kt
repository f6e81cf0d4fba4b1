/*
 * A serializable Bluetooth device whose equality and hash code use only the MAC address, so the
 * same address with different names counts as one device.
 */
package com.melnebex.drivekit.tripanalysis.bluetooth

import java.io.Serializable

class BluetoothData(val macAddress: String, val name: String?): Serializable {
    override fun equals(other: Any?): Boolean {
        if (other is BluetoothData) {
            return this.macAddress == other.macAddress
        }
        return false
    }

    override fun hashCode(): Int {
        return macAddress.hashCode()
    }


}
