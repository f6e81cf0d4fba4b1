/*
 * Completes an auto trip evaluation edit. On failure it logs and maps the status code to an edit
 * status; on success it copies the requested evaluation and comment onto the locally stored trip.
 * In both paths the request listener registered under the holder's tag is unregistered before the
 * holder's listener receives exactly one AutoTripEditStatus.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.EvaluationData
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.EvaluationDataRequest
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditStatus
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class EvaluationDataRequestListener(val tripId: String,
                                           val evaluationDataRequest: EvaluationDataRequest,
                                           val listener: AutoTripEditEvaluationHolder) :
    RequestListener<Any?>(EvaluationEditTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to edit auto trip $tripId evaluation with status code : $statusCode, errorType : $errorType and message : $message")

        // Only 404 is treated as a missing trip; any other code, for example 500 or 401, becomes
        // FAILED.
        val status =
            if (statusCode == 404)
                AutoTripEditStatus.TRIP_NOT_FOUND
            else
                AutoTripEditStatus.FAILED
        NetworkingTaskManager.unregisterRequestListener(DriverDataRequestKeys.autoTripEvaluationRequestKey(listener.requestTag))
        listener.listener.onResponse(status)
    }



    override fun onResponse(result: Any?) {
        val autoTripEditStatus = result as OkResponse
        // Database work runs in the module's coroutine scope, and the listener is notified only
        // after the trip update finishes.
        DriveKitDriverData.coroutineScope.launch {
            val trip = DbTripAccess.findTrip(tripId).executeOneKtx()
            // A trip absent from local storage is not treated as an error: SUCCESS is still
            // reported once the server has accepted the edit.
            if (trip!=null) {
                trip.setEvaluationData(
                    EvaluationData(
                        evaluationDataRequest.evaluation,
                        evaluationDataRequest.comment
                    )
                )
                DbTripAccess.updateTripKtx(trip)
            }
            val status = AutoTripEditStatus.SUCCESS
            NetworkingTaskManager.unregisterRequestListener(DriverDataRequestKeys.autoTripEvaluationRequestKey(listener.requestTag))
            listener.listener.onResponse(status)
        }
    }
}
