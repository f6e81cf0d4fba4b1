package com.melnebex.drivekit.tripanalysis.bluetooth

import java.io.Serializable

/**
 * Equality uses only the MAC address, so entries with the same address but different names are
 * equal.
 */
class BluetoothData(val macAddress: String, val name: String?) : Serializable {
    override fun equals(other: Any?): Boolean =
        other is BluetoothData && this.macAddress == other.macAddress

    // Only the MAC address takes part in equality, so it alone feeds the hash
    override fun hashCode(): Int {
        return macAddress.hashCode()
    }
}
