package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/**
 * The eco-driving scores of a posted trip for one context id, with the distance and duration
 * driven in that context.
 */
data class EcoDrivingContext(
    val contextId: Int,
    val distance: Double,
    val duration: Double,
    val efficiencyScore: Double,
    val scoreAccel: Double,
    val scoreMain: Double,
    val scoreDecel: Double
) : Serializable
