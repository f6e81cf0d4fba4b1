/*
 * Groups a synthesis response's time-ranged figures by metric. Efficiency, safety, phone
 * distraction, speeding and distance each share the overall, week and month shape of
 * ScoresTimeRangeItemResponse.
 */
package com.melnebex.drivekit.driverdata.synthesis

import java.io.Serializable

internal data class ScoresTimeRangeResponse (val efficiency: ScoresTimeRangeItemResponse,
                                             val safety: ScoresTimeRangeItemResponse,
                                             val phoneDistraction: ScoresTimeRangeItemResponse,
                                             val speeding: ScoresTimeRangeItemResponse,
                                             val distance: ScoresTimeRangeItemResponse): Serializable
