/*
 * Turns the reply to the working hours sync request into a result for the waiting caller. On
 * success the body is mapped to DKWorkingHours, cached under the key that WorkingHoursHelper
 * reads, and passed on. On failure the hours cached earlier are passed on instead.
 * WorkingHoursHelper holds one shared instance, and the responder clears this listener field
 * before it delivers, so a responder has to be set again before each request.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.common.DKDay
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

internal class SyncWorkingHoursRequestListener : RequestListener<Any>(SyncWorkingHoursResponseType().type) {

    /**
     * While this is null, a successful sync is still cached but no caller is told.
     */
    var listener: SyncWorkingHoursResponder? = null

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to sync working hours with status code : $statusCode, errorType : $errorType and message : $message")

        // when sync working hours fails, we should return the stored working hours and warn the client that the data is not sync
        listener?.notifyResponse(SyncWorkingHoursStatus.FAILED_TO_SYNC_CACHE_ONLY, WorkingHoursHelper.getStoredWorkingHours())
    }

    override fun onResponse(`object`: Any) {
        // The cast holds because the listener is built with the WorkingHoursSyncResponse type
        // token.
        val syncResponse = `object` as WorkingHoursSyncResponse

        // A reverse flag that is missing from the response counts as false.
        val dayConfigurationList = syncResponse.dayConfiguration.map { response ->
            DKWorkingHoursDayConfiguration(
                DKDay.getDKDay(response.day),
                response.entireDayOff,
                response.reverse ?: false,
                response.startTime,
                response.endTime
            )
        }

        // insideHours and outsideHours must exactly match an enum constant name such as "PRO".
        // Otherwise first throws, and nothing is cached or delivered.
        val workingHours = DKWorkingHours(syncResponse.enable,
            DKWorkingHoursTimeSlotStatus.values().first { it.name == syncResponse.insideHours},
            DKWorkingHoursTimeSlotStatus.values().first{ it.name == syncResponse.outsideHours},
            dayConfigurationList)

        DriveKitSharedPreferencesUtils.setSerializable("drivekit-working-hours", workingHours)

        listener?.notifyResponse(SyncWorkingHoursStatus.SUCCESS, workingHours)
    }
}
