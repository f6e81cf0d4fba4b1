/*
 * Beacon identity where major and minor default to -1; equality ignores the case of the proximity
 * UUID but compares major and minor exactly.
 */
package com.melnebex.drivekit.core.beacon

import java.io.Serializable

data class BeaconData(
    val proximityUuid: String,
    val major: Int = -1,
    val minor: Int = -1
) : Serializable {
    override fun equals(other: Any?): Boolean {
        return if (other is BeaconData) {
            // So "abc" and "ABC" with the same numbers are equal.
            proximityUuid.equals(other.proximityUuid, true) && major == other.major && minor == other.minor
        } else {
            false
        }
    }

    // Case-insensitive like equals, so equal beacons share a hash code
    override fun hashCode(): Int {
        return (proximityUuid.lowercase().hashCode() * 31 + major) * 31 + minor
    }
}
