package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.ManualTripCreateResponseHandler
import com.melnebex.drivekit.driverdata.trip.ManualTripDataRequest
import kotlinx.coroutines.launch

/**
 * Reports the result of creating a manual trip. The trip is stored locally only after the server
 * accepts it, so a failed request leaves the database unchanged.
 */
internal class ManualTripCreateRequestListener(internal val data: ManualTripDataRequest, internal val listener: ManualTripCreateResponseHandler) : RequestListener<ManualTripCreateResponse>(
    ManualTripCreateResponseTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to create manual trip with status code : $statusCode, errorType : $errorType and message : $message")
        // Status 422 maps to INVALID_DATA and every other failure to FAILED; no trip is passed on
        // error.
        listener.handleCreateStatus(if (statusCode == 422) {
                ManualTripsCreateStatus.INVALID_DATA
            } else {
                ManualTripsCreateStatus.FAILED
            }, null)
    }

    override fun onResponse(response: ManualTripCreateResponse) {
        DriveKitDriverData.coroutineScope.launch {
            // The local trip is built from the response together with the original request data.
            // The listener runs only after the save completes, so the new trip can already be read
            // from the database.
            ManualTripCreateSuspendLambda(this@ManualTripCreateRequestListener, response)()
        }
    }

}
