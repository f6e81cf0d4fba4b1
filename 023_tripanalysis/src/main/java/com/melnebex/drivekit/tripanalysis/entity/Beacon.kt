/*
 * Serializable beacon identity made of proximity UUID, major and minor, with copy() building a
 * fresh equal instance.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class Beacon(
        val proximityUuid: String,
        val major: Int,
        val minor: Int
) : Serializable {
    fun copy(): Beacon = Beacon(proximityUuid, major, minor)
}
