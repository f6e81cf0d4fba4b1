/*
 * Serializable value holding distance, duration and efficiency and safety scores for one road
 * context.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class ScoresRoadContext(val roadContext: RoadContext, val distance: Double, val duration: Double,
                             val efficiencyScore: Double, val safetyScore: Double) : Serializable
