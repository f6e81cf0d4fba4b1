/*
 * Handles the server reply to an auto trip evaluation edit. On success it launches
 * AutoTripEvaluationUpdate with itself, which writes the evaluation into the stored trip and then
 * reports SUCCESS. On error it logs and reports a failure status straight away.
 */
package com.melnebex.drivekit.driverdata.trip.autotrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.AutoTripEvaluationCallback
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.trip.EvaluationDataRequest
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class AutoTripEvaluationListener(
    val tripId: String,
    val evaluationDataRequest: EvaluationDataRequest,
    val listener: AutoTripEvaluationCallback
) : RequestListener<OkResponse>(AutoTripEvaluationResponseToken().type) {

    override fun onResponse(response: OkResponse) {
        // onResponse returns at once; the database write and the SUCCESS callback run later on
        // DriveKitDriverData's scope.
        DriveKitDriverData.coroutineScope.launch {
            AutoTripEvaluationUpdate(this@AutoTripEvaluationListener)
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to edit auto trip $tripId evaluation with status code : $statusCode, errorType : $errorType and message : $message"
        )
        // Example: status 404 yields TRIP_NOT_FOUND; 500 or any other code yields FAILED.
        val status: AutoTripEditStatus = if (statusCode == 404) {
            AutoTripEditStatus.TRIP_NOT_FOUND
        } else {
            AutoTripEditStatus.FAILED
        }
        listener.onResponse(status)
    }
}
