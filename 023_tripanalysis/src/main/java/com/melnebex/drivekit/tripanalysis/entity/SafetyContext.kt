package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/*
 * Data class that represents the safety score and safety event counts for a given context id,
 * with the distance and duration driven in that context.
 */
data class SafetyContext(
    val contextId: Int,
    val distance: Double,
    val duration: Double,
    val nbAdh: Int,
    val nbAccel: Int,
    val nbDecel: Int,
    val nbAdhCrit: Int,
    val nbAccelCrit: Int,
    val nbDecelCrit: Int,
    val safetyScore: Double
): Serializable
