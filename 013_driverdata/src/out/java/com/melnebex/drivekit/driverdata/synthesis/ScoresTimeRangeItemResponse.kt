/*
 * Holds a score for three periods (overall, current week and current month) as an immutable,
 * Serializable value.
 */
package com.melnebex.drivekit.driverdata.synthesis

import java.io.Serializable

internal data class ScoresTimeRangeItemResponse(val overall: Double,
                                         val currentWeek: Double,
                                         val currentMonth: Double): Serializable
