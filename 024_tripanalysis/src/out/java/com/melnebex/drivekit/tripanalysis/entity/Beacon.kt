/*
 * A serializable beacon identity made of proximity UUID, major and minor. Its copy() builds a new
 * instance from the same three fields.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

internal data class Beacon constructor(val proximityUuid: String,
                                       val major: Int,
                                       val minor: Int): Serializable {
    fun copy(): Beacon = Beacon(proximityUuid, major, minor)
}
