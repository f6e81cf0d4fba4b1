/*
 * Handles the server reply to a working-hours sync. It maps each day entry and the two time-slot
 * statuses into a DKWorkingHours, stores the result in shared preferences under
 * "drivekit-working-hours", and answers any pending caller with SUCCESS. On error it logs the
 * failure and answers the pending caller with FAILED_TO_SYNC_CACHE_ONLY plus whatever is cached
 * under the same key. Before calling back, each path clears the pendingCallback held by
 * LogbookTypeResolver.workingHoursListener.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHours
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursDayConfiguration
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHoursTimeSlotStatus
import com.melnebex.drivekit.tripanalysis.service.workinghours.SyncWorkingHoursStatus
import com.melnebex.drivekit.tripanalysis.service.workinghours.WorkingHoursSyncResponse

internal class WorkingHoursSyncListener : RequestListener<WorkingHoursSyncResponse>(WorkingHoursSyncResponseType().type) {

    internal var pendingCallback: SyncWorkingHoursQueryHolder? = null

    override fun onResponse(response: WorkingHoursSyncResponse) {
        val workingHoursDayConfigurationList = ArrayList<DKWorkingHoursDayConfiguration>()
        response.dayConfiguration.forEach {
            val dkDay = DKDay.getDKDay(it.day)
            val entireDayOff = it.entireDayOff
            // A day entry with no reverse flag is treated as not reversed.
            val reverse = it.reverse ?: false
            workingHoursDayConfigurationList.add(
                DKWorkingHoursDayConfiguration(dkDay, entireDayOff, reverse, it.startTime, it.endTime)
            )
        }

        val workingHours = DKWorkingHours(
            response.enable,
            DKWorkingHoursTimeSlotStatus.values().first { it.name == response.insideHours },
            DKWorkingHoursTimeSlotStatus.values().first { it.name == response.outsideHours },
            workingHoursDayConfigurationList)

        DriveKitSharedPreferencesUtils.setSerializable("drivekit-working-hours", workingHours)

        // let captures the callback before the field is cleared, so the call after the clearing
        // still reaches the original caller.
        pendingCallback?.let {
            val status = SyncWorkingHoursStatus.SUCCESS
            LogbookTypeResolver.workingHoursListener.pendingCallback = null
            it.listener.onResponse(status, workingHours)
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to sync working hours with status code : $statusCode, errorType : $errorType and message : $message")
        pendingCallback?.let {
            val status = SyncWorkingHoursStatus.FAILED_TO_SYNC_CACHE_ONLY
            // This returns whatever the last successful onResponse stored under the same key.
            val cachedWorkingHours = DriveKitSharedPreferencesUtils.getSerializable("drivekit-working-hours", DKWorkingHours::class.java)
            LogbookTypeResolver.workingHoursListener.pendingCallback = null
            it.listener.onResponse(status, cachedWorkingHours)
        }
    }
}
