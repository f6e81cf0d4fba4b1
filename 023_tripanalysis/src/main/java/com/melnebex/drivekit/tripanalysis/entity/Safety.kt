package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/*
 * Data class that holds a safety score and the counts of safety events.
 */
data class Safety(
    val safetyScore: Double,
    val nbAdh: Int,
    val nbAccel: Int,
    val nbDecel: Int,
    val nbAdhCrit: Int,
    val nbAccelCrit: Int,
    val nbDecelCrit: Int
): Serializable
