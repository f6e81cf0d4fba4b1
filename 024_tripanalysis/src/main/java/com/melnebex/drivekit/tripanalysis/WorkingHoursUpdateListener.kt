/*
 * Handles the server reply to a working-hours update. On success it stores the submitted
 * DKWorkingHours under "drivekit-working-hours" and reports SUCCESS. On error it logs and reports
 * FAILED, except that a 400 body is parsed for a code that gives a more specific status. Both
 * paths end in notifyStatus, which unregisters the "drivekit-working-hours-update" request
 * listener and then calls the holder's callback once.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.networking.utils.OkResponse
import com.melnebex.drivekit.tripanalysis.service.workinghours.DKWorkingHours
import com.melnebex.drivekit.tripanalysis.service.workinghours.UpdateWorkingHoursStatus
import com.melnebex.drivekit.tripanalysis.service.workinghours.WorkingHoursUpdateErrorResponse
import com.google.gson.Gson

/**
 * Working hours update listener
 */
class WorkingHoursUpdateListener(
    private val data: DKWorkingHours,
    private val listener: UpdateWorkingHoursQueryHolder
) : RequestListener<OkResponse>(OkResponseTypeToken().type) {

    /**
     * Send the update status result to the provided callback
     */
    private fun notifyStatus(status: UpdateWorkingHoursStatus) {
        // Unregistered before the callback runs, so the registration is already gone inside it.
        NetworkingTaskManager.unregisterRequestListener("drivekit-working-hours-update")
        listener.listener.onResponse(status)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Trip Analysis", "Failed to update working hours with " +
                    "status code : $statusCode, " +
                    "errorType : $errorType and " +
                    "message : $message"
        )
        val status = when (statusCode) {
            // Only 400 bodies are parsed: a 400 whose code is 3 gives
            // START_TIME_GREATER_THAN_END_TIME, while a 500 gives FAILED directly.
            400 -> message.parseUpdateStatus()
            else -> UpdateWorkingHoursStatus.FAILED
        }

        notifyStatus(status = status)
    }

    override fun onResponse(response: OkResponse) {
        DriveKitLog.i("DriveKit Trip Analysis", "Working hours successfully updated")
        // Saved only after the server accepts the hours; the error path writes nothing, so the
        // stored value stays as before.
        DriveKitSharedPreferencesUtils.setSerializable(
            "drivekit-working-hours",
            data
        )

        notifyStatus(status = UpdateWorkingHoursStatus.SUCCESS)
    }

    internal companion object {
        private fun String.parseUpdateStatus(): UpdateWorkingHoursStatus {
            // Maps the error code of a 400 response body to an update status
            return try {
                val json = Gson().fromJson(this, WorkingHoursUpdateErrorResponse::class.java)
                when (json.code) {
                    1 -> UpdateWorkingHoursStatus.INVALID_DAY_OF_WEEK
                    2 -> UpdateWorkingHoursStatus.INVALID_START_OR_END_TIME
                    3 -> UpdateWorkingHoursStatus.START_TIME_GREATER_THAN_END_TIME
                    4 -> UpdateWorkingHoursStatus.DUPLICATED_DAY
                    5 -> UpdateWorkingHoursStatus.INVALID_DAY_COUNT
                    else -> UpdateWorkingHoursStatus.FAILED
                }
            } catch (e: Exception) {
                // Any parse failure, such as a non-JSON message, is logged and mapped to FAILED,
                // as is an unknown code.
                DriveKitLog.e(
                    "DriveKit Trip Analysis",
                    "Failed to parse 400 error on Working Hours update service : $e"
                )
                UpdateWorkingHoursStatus.FAILED
            }
        }
    }
}
