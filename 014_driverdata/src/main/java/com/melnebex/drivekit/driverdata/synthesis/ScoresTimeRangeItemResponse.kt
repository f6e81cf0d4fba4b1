/*
 * Holds one metric's value over three ranges: overall, the current week and the current month.
 */
package com.melnebex.drivekit.driverdata.synthesis

import java.io.Serializable

internal data class ScoresTimeRangeItemResponse (val overall: Double,
                                     val currentWeek: Double,
                                     val currentMonth: Double): Serializable
