/*
 * Holds a Serializable eco-driving result: an overall score, acceleration, main and deceleration
 * scores with matching standard deviations, and an integer energy class.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class EcoDriving(
    val score: Double,

    val scoreAccel: Double,
    val scoreMain: Double,
    val scoreDecel: Double,

    val stdDevAccel: Double,
    val stdDevMain: Double,
    val stdDevDecel: Double,

    val energyClass: Int
) : Serializable
