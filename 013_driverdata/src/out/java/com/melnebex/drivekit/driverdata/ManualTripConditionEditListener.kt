/*
 * Receives the server's reply to a manual trip condition edit and reports the outcome to a
 * caller-supplied ManualTripEditListener. On failure it picks an edit status, removes its own
 * registration from NetworkingTaskManager, and notifies the caller at once. On success it does not
 * notify directly; it launches ManualTripEditCoroutine on the driver data coroutine scope and
 * passes itself, so that coroutine can read tripId, the request and the listener.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.trip.ConditionDataRequest
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditStatus
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

class ManualTripConditionEditListener(
    val tripId: String,
    val conditionDataRequest: ConditionDataRequest,
    val listener: ManualTripEditListener
) : RequestListener<OkResponse>(ManualTripEditResponseTypeToken().type) {

    /**
     * A 404 becomes TRIP_NOT_FOUND and every other code becomes FAILED. The listener is
     * unregistered under the same requestTag-derived key before the caller is notified.
     */
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to edit manual trip $tripId condition with status code : $statusCode, errorType : $errorType and message : $message"
        )
        val status = if (statusCode == 404) ManualTripEditStatus.TRIP_NOT_FOUND
        else ManualTripEditStatus.FAILED
        NetworkingTaskManager.unregisterRequestListener(RequestListenerKeys.conditionEditKey(listener.requestTag))
        listener.listener.onResponse(status)
    }

    override fun onResponse(response: OkResponse) {
        DriveKitDriverData.coroutineScope.launch {
            ManualTripEditCoroutine(this@ManualTripConditionEditListener).edit()
        }
    }
}
