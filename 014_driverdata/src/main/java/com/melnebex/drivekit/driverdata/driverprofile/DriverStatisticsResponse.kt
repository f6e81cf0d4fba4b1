/*
 * Holds driver statistics as received from the API and converts them to DKDriverStatistics,
 * turning the peakHour text into a DKTime and the peakDay text into a DKDay through
 * DKDay.getDKDay.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.core.common.DKTime

internal data class DriverStatisticsResponse(
    val tripsNumber: Int,
    val totalDistance: Int,
    val totalDuration: Int,
    val week: Int,
    val activeWeek: Int,
    val month: Int,
    val activeMonth: Int,
    val peakHour: String,
    val peakDay: String
) {

    private fun transformToDay(peakDay: String): DKDay {
        return DKDay.getDKDay(peakDay)
    }

    fun toDriverStatistics(): DKDriverStatistics {
        // A value like "08:30" splits into two parts, giving hour 8 and minute 30; any other part
        // count gives 0 for both, while non-numeric parts make toInt throw NumberFormatException.
        val peakHourList = peakHour.split(":")
        val hour = if (peakHourList.size == 2) peakHourList[0].toInt() else 0
        val minute = if (peakHourList.size == 2) peakHourList[1].toInt() else 0

        val peakTime = DKTime(
            hour = hour,
            minute = minute
        )
        return DKDriverStatistics(
            tripsNumber,
            totalDistance,
            totalDuration,
            week,
            activeWeek,
            month,
            activeMonth,
            peakTime,
            transformToDay(peakDay)
        )
    }
}
