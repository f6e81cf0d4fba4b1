/*
 * Receives the reply to a manual trip evaluation edit, unregisters its request by a tag-derived
 * key and reports one ManualTripEditStatus to the holder's listener. The error path reports at
 * once on the calling thread, while success is reported from DriveKitDriverData.coroutineScope.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.trip.EvaluationDataRequest
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditStatus
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class ManualTripEvaluationListener(
    val tripId: String,
    val evaluationDataRequest: EvaluationDataRequest,
    val listener: ManualTripEditEvaluationHolder
) : RequestListener<Any?>(ManualTripEvaluationResponseTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to edit manual trip $tripId evaluation with status code : $statusCode, errorType : $errorType and message : $message"
        )

        // Only status code 404 is singled out; every other status code gives FAILED.
        val status = if (statusCode == 404){
            ManualTripEditStatus.TRIP_NOT_FOUND
        }else{
            ManualTripEditStatus.FAILED
        }

        // Both paths remove the listener from NetworkingTaskManager under the same tag-derived key
        // before the result is reported.
        NetworkingTaskManager.unregisterRequestListener(DriverDataRequestKeys.manualTripEditEvaluationTag(listener.requestTag))
        listener.listener.onResponse(status)
    }

    override fun onResponse(response: Any?) {
        // The cast throws ClassCastException for any other body type.
        response as OkResponse
        // Unlike the error path, success is reported inside this coroutine scope rather than
        // directly on the calling thread, once the new evaluation is saved to the local trip.
        DriveKitDriverData.coroutineScope.launch {
            ManualTripConditionSaveCoroutine(this@ManualTripEvaluationListener).save()
        }
    }
}
