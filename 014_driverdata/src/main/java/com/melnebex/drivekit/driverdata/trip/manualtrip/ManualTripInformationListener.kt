/*
 * Handles the server's reply to a request that edits the information section of one manual trip.
 * On error, it logs the failure and reports a status to the handler. On success, it launches a
 * coroutine that loads the stored trip, replaces its information data with the values sent in the
 * request, saves the trip and then reports SUCCESS. The request object is kept so the local copy
 * matches exactly what was sent.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.InformationData
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.ManualTripEditInformationHandler
import com.melnebex.drivekit.driverdata.trip.InformationDataRequest
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class ManualTripInformationListener(
    val tripId: String,
    val informationDataRequest: InformationDataRequest,
    val listener: ManualTripEditInformationHandler
) : RequestListener<OkResponse>(ManualTripOkResponseTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to edit manual trip $tripId information with status code : $statusCode, errorType : $errorType and message : $message")
        // A 404 maps to TRIP_NOT_FOUND, and any other status, for example 500, maps to FAILED.
        val status = if (statusCode == 404) ManualTripEditStatus.TRIP_NOT_FOUND else ManualTripEditStatus.FAILED
        listener.handleEditInformationStatus(status)
    }

    override fun onResponse(response: OkResponse) {
        // The read and the save run inside the launched coroutine, so onResponse returns before
        // the local trip is updated, and the handler is called only after the save.
        DriveKitDriverData.coroutineScope.launch {
            val trip = DbTripAccess.findManualTrip(tripId).executeOneKtx()

            // If no stored manual trip matches tripId, nothing is written, and SUCCESS is still
            // reported below.
            trip?.let {
                // A null request coordinate is stored as 0.0, so a departureLatitude of null
                // replaces any earlier value with 0.0.
                it.informationData =
                    InformationData(
                        informationDataRequest.departureCity,
                        informationDataRequest.arrivalCity,
                        informationDataRequest.departureAddress,
                        informationDataRequest.arrivalAddress,
                        informationDataRequest.departureLatitude ?: 0.0,
                        informationDataRequest.departureLongitude ?: 0.0,
                        informationDataRequest.arrivalLatitude ?: 0.0,
                        informationDataRequest.arrivalLongitude ?: 0.0,
                        informationDataRequest.startDate,
                        informationDataRequest.duration,
                        informationDataRequest.distance
                    )
                // The whole trip entity is written back, so its other sections keep the values
                // that were just read.
                DbTripAccess.saveManualTripKtx(it)
            }
            listener.handleEditInformationStatus(ManualTripEditStatus.SUCCESS)
        }
    }
}
