/*
 * Groups time-range scores, a list of per-road-context scores and a string map of customer data
 * into one Serializable response.
 */
package com.melnebex.drivekit.driverdata.synthesis

import java.io.Serializable

internal data class SynthesisResponse(val scoresTimeRange: ScoresTimeRangeResponse,
                                      val scoresRoadContext: List<ScoresRoadContextResponse>,
                                      val customerData: Map<String, String>): Serializable
