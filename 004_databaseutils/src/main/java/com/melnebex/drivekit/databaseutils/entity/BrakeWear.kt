/*
 * Serializable value holding front and rear brake figures side by side: integer pad wear, distance
 * and autonomy, plus fractional total wear and wear rate for each axle.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class BrakeWear(
    val frontBrakePadWear: Int,
    val rearBrakePadWear: Int,
    val frontBrakeDistance: Int,
    val rearBrakeDistance: Int,
    val frontBrakeAutonomy: Int,
    val rearBrakeAutonomy: Int,
    val frontBrakeTotalWear: Double,
    val rearBrakeTotalWear: Double,
    val frontBrakeWearRate: Double,
    val rearBrakeWearRate:Double
) : Serializable
