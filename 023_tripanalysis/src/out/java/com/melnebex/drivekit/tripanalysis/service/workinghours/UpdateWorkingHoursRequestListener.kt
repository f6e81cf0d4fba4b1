/*
 * Handles the reply to an update request that carries the hours being sent. On success those same
 * hours are cached locally, so later logbook lookups use them without a new sync. On failure
 * nothing is cached. A 400 body is parsed into a specific validation status, and every other error
 * becomes FAILED. Each callback hands exactly one status to the responder.
 */
package com.melnebex.drivekit.tripanalysis.service.workinghours

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.networking.utils.OkResponse
import com.google.gson.Gson

internal class UpdateWorkingHoursRequestListener(
    val data: DKWorkingHours,
    val listener: UpdateWorkingHoursResponder
) : RequestListener<Any>(OkResponseType().type) {

    companion object {
        /**
         * Maps the code field of a 400 body: for example, {"code":3} gives
         * START_TIME_GREATER_THAN_END_TIME. Unknown codes and bodies that cannot be parsed give
         * FAILED instead of throwing.
         */
        private fun parseErrorStatus(message: String): UpdateWorkingHoursStatus {
            try {
                val status =
                    Gson().fromJson(message, WorkingHoursUpdateErrorResponse::class.java).code

                return when (status) {
                    1 -> UpdateWorkingHoursStatus.INVALID_DAY_OF_WEEK
                    2 -> UpdateWorkingHoursStatus.INVALID_START_OR_END_TIME
                    3 -> UpdateWorkingHoursStatus.START_TIME_GREATER_THAN_END_TIME
                    4 -> UpdateWorkingHoursStatus.DUPLICATED_DAY
                    5 -> UpdateWorkingHoursStatus.INVALID_DAY_COUNT

                    else -> UpdateWorkingHoursStatus.FAILED
                }
            } catch (e: Exception) {
                DriveKitLog.e("DriveKit Trip Analysis", "Failed to parse 400 error on Working Hours update service : $e")
                return UpdateWorkingHoursStatus.FAILED
            }

        }
    }

    override fun onErrorResponse(
        statusCode: Int,
        errorType: RequestError,
        message: String
    ) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Failed to update working hours with status code : $statusCode, errorType : $errorType and message : $message"
        )

        // Only a 400 carries a validation code; for example, a 500 goes straight to FAILED.
        val result = when (statusCode) {
            400 -> {
                parseErrorStatus(message)
            }

            else -> UpdateWorkingHoursStatus.FAILED
        }

        listener.notifyResponse(result)
    }

    override fun onResponse(`object`: Any) {
        val okResponse = `object` as OkResponse
        DriveKitLog.i("DriveKit Trip Analysis", "Working hours successfully updated")
        // The submitted data is cached, not anything from the reply, which only acknowledges the
        // update.
        DriveKitSharedPreferencesUtils.setSerializable("drivekit-working-hours", data)

        listener.notifyResponse(UpdateWorkingHoursStatus.SUCCESS)
    }

}
