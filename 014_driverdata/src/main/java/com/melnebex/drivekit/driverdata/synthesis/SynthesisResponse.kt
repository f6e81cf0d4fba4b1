/*
 * Top-level synthesis payload: time-ranged scores, per-road-context scores and string customer
 * data, all Serializable.
 */
package com.melnebex.drivekit.driverdata.synthesis

import java.io.Serializable

internal data class SynthesisResponse(
    val scoresTimeRange: ScoresTimeRangeResponse,
    val scoresRoadContext: List<ScoresRoadContextResponse>,
    val customerData: Map<String, String>): Serializable
