/*
 * Pairs base vehicle characteristics with ptac, which defaults to -1.0 when omitted.
 */
package com.melnebex.drivekit.vehicle.picker

import java.io.Serializable

data class TruckCharacteristics(
    val base: VehicleBaseCharacteristics,
    val ptac: Double = -1.0
) : Serializable
