/*
 * Classifies a moment as professional, personal, ignored or unknown, using the working hours that
 * the sync and update listeners cache in shared preferences. The cache is read on every call, with
 * no network access. The first access to the object registers its shared sync listener under the
 * sync key.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.entity.LogbookType
import java.util.Calendar

object WorkingHoursHelper {

    internal val syncListener = SyncWorkingHoursRequestListener()

    init {
        NetworkingTaskManager.registerRequestListener("drivekit-working-hours-sync", syncListener)
    }

    /**
     * Returns UNKNOWN when the hours are missing or disabled, or have no entry for the date's day.
     * Returns null when the matching slot is IGNORED.
     */
    fun getLogbookType(date: Calendar): LogbookType? {
        val workingHours = getStoredWorkingHours()

        if (workingHours != null && workingHours.enable) {

            val dkDay = DKDay.getDKDay(date.get(Calendar.DAY_OF_WEEK))

            // Search correspondence in workingHours data by day
            val workingDay: DKWorkingHoursDayConfiguration? = workingHours.dayConfiguration.firstOrNull { it.day == dkDay }

            if (workingDay == null) {
                return LogbookType.UNKNOWN
            }

            var isValueInside: Boolean =
                if (workingDay.entireDayOff) {
                    // A whole day off counts as inside only when reverse is set.
                    workingDay.reverse
                } else {
                    val hour = date.get(Calendar.HOUR_OF_DAY)
                    val minute = date.get(Calendar.MINUTE)
                    // Times are compared in minutes since midnight. With startTime 9 and endTime
                    // 17, the bounds are 540 and 1020, so 10:30 (630) is inside, and reverse turns
                    // that into outside.
                    val value = hour * 60 + minute
                    var inside = false
                    // A null start counts as 0. A null end counts as 0, so it never gives inside
                    // before reversal. The end minute itself is excluded.
                    if ((workingDay.startTime?.times(60)?.toInt() ?: 0) <= value) {
                        inside = value < (workingDay.endTime?.times(60)?.toInt() ?: 0)
                    }
                    if (workingDay.reverse) {
                        inside = !inside
                    }
                    inside
                }

            return when (if(isValueInside) workingHours.insideHours else workingHours.outsideHours) {
                DKWorkingHoursTimeSlotStatus.IGNORED -> null
                DKWorkingHoursTimeSlotStatus.PERSO -> LogbookType.PERSO
                DKWorkingHoursTimeSlotStatus.PRO -> LogbookType.PRO
            }
        } else {
            return LogbookType.UNKNOWN
        }

    }

    fun getStoredWorkingHours(): DKWorkingHours? {
        return DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-working-hours",
            DKWorkingHours::class.java
        ) as DKWorkingHours?
    }
}
