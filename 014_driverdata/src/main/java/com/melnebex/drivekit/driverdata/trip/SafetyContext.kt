/*
 * Immutable, Serializable record pairing a contextId with distance, duration, event counts and
 * safetyScore, compared by value as a data class.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * All fields are vals, so changes need copy(...).
 */
data class SafetyContext(val contextId: Int,
                         val distance: Double,
                         val duration: Double,
                         val nbAdh: Int,
                         val nbAccel: Int,
                         val nbDecel: Int,
                         val nbAdhCrit: Int,
                         val nbAccelCrit: Int,
                         val nbDecelCrit: Int,
                         val safetyScore: Double):Serializable
