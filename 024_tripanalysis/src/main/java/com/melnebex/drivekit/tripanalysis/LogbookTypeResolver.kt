/*
 * Maps a moment in time to a logbook type (personal, business, unknown or none) using
 * working-hours settings read from shared preferences. When the object is first used, it registers
 * a listener for the working-hours sync request. getLogbookType picks the setting for the
 * calendar's weekday and decides whether the moment falls inside working hours. It then returns
 * the status configured for inside or outside hours.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.entity.LogbookType
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHours
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursTimeSlotStatus
import java.util.Calendar

internal object LogbookTypeResolver {

    internal val workingHoursListener = WorkingHoursSyncListener()

    /**
     * Runs on first access to the object, so the sync listener is registered once, before the
     * first getLogbookType call proceeds.
     */
    init {
        NetworkingTaskManager.registerRequestListener("drivekit-working-hours-sync",
            workingHoursListener
        )
    }

    fun getLogbookType(calendar: Calendar): LogbookType? {
        val workingHours = DriveKitSharedPreferencesUtils.getSerializable<DKWorkingHours>(
            key = "drivekit-working-hours",
            clazz = DKWorkingHours::class.java
        )
        // Missing or disabled settings, or no entry for this day, give UNKNOWN; a DISABLED slot status
        // gives null instead.
        if (workingHours == null || !workingHours.enable) {
            return LogbookType.UNKNOWN
        }

        val dayConfiguration = workingHours.dayConfiguration
        val computedDay = DKDay.getDKDay(calendar.get(Calendar.DAY_OF_WEEK))
        // Only the first configuration whose day matches is used, and any later duplicates for
        // that day are ignored.
        val matchingConfiguration = dayConfiguration.firstOrNull { it.day == computedDay } ?: return LogbookType.UNKNOWN

        // For a day marked entirely off, the moment counts as inside working hours only when
        // reverse is true.
        val isTripInsideWorkingHours = if (matchingConfiguration.entireDayOff) {
            matchingConfiguration.reverse
        } else {
            val calendarHour = calendar.get(Calendar.HOUR_OF_DAY)
            val minutes = (calendarHour * 60) + calendar.get(Calendar.MINUTE)
            val startTime = matchingConfiguration.startTime?.let { (it * 60).toInt() } ?: 0
            val endTime = matchingConfiguration.endTime?.let { (it * 60).toInt() } ?: 0
            // Start and end times are multiplied by 60 to get minutes, and the range is half-open.
            // With a start of 9.0 and an end of 17.5, 09:30 (570) is inside 540..1049, but 17:30
            // is not. A missing time counts as 0, so if both are missing the range is empty.
            val isInsideWorkingHours = minutes >= startTime && minutes < endTime
            if (matchingConfiguration.reverse) {
                !isInsideWorkingHours
            } else {
                isInsideWorkingHours
            }
        }

        return when (if (isTripInsideWorkingHours) workingHours.insideHours else workingHours.outsideHours) {
            DKWorkingHoursTimeSlotStatus.DISABLED -> null
            DKWorkingHoursTimeSlotStatus.PERSONAL -> LogbookType.PERSO
            DKWorkingHoursTimeSlotStatus.BUSINESS -> LogbookType.PRO
        }
    }
}
