/*
 * Serializable snapshot tying one date to score time ranges for efficiency, safety, phone
 * distraction, speeding and distance, plus road-context scores and a string-to-string customer
 * data map.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable
import java.util.Date

data class Synthesis(val date: Date,
                     val efficiencyScores: ScoresTimeRange,
                     val safetyScores: ScoresTimeRange,
                     val phoneDistractionScores: ScoresTimeRange,
                     val speedingScores: ScoresTimeRange,
                     val distanceScores: ScoresTimeRange,
                     val scoresRoadContexts: List<ScoresRoadContext>,
                     val customerData: @JvmSuppressWildcards Map<String, String>) : Serializable
