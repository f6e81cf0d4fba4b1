/*
 * Aggregates a driver's trip totals, week and month counts, and peak time and day, and derives the
 * share of active weeks or months as a rounded percentage.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.core.common.DKTime
import kotlin.math.roundToInt
import java.io.Serializable

data class DKDriverStatistics (
    val tripsNumber: Int,
    val totalDistance: Int,
    val totalDuration: Int,
    val weekNumber: Int,
    val activeWeekNumber: Int,
    val monthNumber: Int,
    val activeMonthNumber: Int,
    val peakTime: DKTime,
    val peakDay: DKDay
) : Serializable {
        /**
         * A zero weekNumber returns 0, because 0.0/0 is NaN and roundToInt rejects NaN; 3 of 4
         * weeks gives 75.
         */
        fun getActiveWeekPercentage(): Int {
                return if (weekNumber == 0) 0 else ((activeWeekNumber.toDouble() / weekNumber) * 100).roundToInt()
        }
        /**
         * Same rule for months: 2 of 3 gives 66.67, rounded to 67.
         */
        fun getActiveMonthPercentage(): Int {
                return if (monthNumber == 0) 0 else ((activeMonthNumber.toDouble() / monthNumber) * 100).roundToInt()
        }
}
