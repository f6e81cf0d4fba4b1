/*
 * Handles the server reply to a request that edits the evaluation and comment of a manual trip.
 * Errors are logged and reported straight away, with no database access. A 404 becomes
 * TRIP_NOT_FOUND and every other status becomes FAILED. On success, a coroutine replaces the
 * stored trip's evaluation data with the request's values, saves the trip, and then reports
 * SUCCESS.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.ManualTripEvaluationData
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.ManualTripEvaluationListener
import com.melnebex.drivekit.driverdata.trip.EvaluationDataRequest
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class EditTripEvaluationRequestListener(val tripId: String,
                                        private val evaluationDataRequest: EvaluationDataRequest,
                                        private val listener: ManualTripEvaluationListener
): RequestListener<OkResponse>(EditTripEvaluationTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to edit manual trip $tripId evaluation with status code : $statusCode, errorType : $errorType and message : $message")
        listener.handleEditStatus(if(statusCode == 404) {
            ManualTripEditStatus.TRIP_NOT_FOUND
        } else {
            ManualTripEditStatus.FAILED
        })
    }

    override fun onResponse(response: OkResponse) {
        DriveKitDriverData.coroutineScope.launch {
            val trip = DbTripAccess.findManualTrip(tripId).executeOneKtx()
            if(trip != null) {
                // A new evaluation object is built from the request alone, so both evaluation and
                // comment overwrite whatever was stored before.
                trip.evaluationData = ManualTripEvaluationData(evaluationDataRequest.evaluation, evaluationDataRequest.comment)
                DbTripAccess.saveManualTripKtx(trip)
            }
            // This is reached even when the trip is absent locally, so SUCCESS reflects only the
            // server's acceptance.
            listener.handleEditStatus(ManualTripEditStatus.SUCCESS)
        }
    }

}
