/*
 * Handles the server's reply to a request that edits the maneuver counts of one manual trip. It
 * follows the same flow as the information edit: a failure is logged and mapped to a status, and a
 * success triggers a coroutine that rewrites the stored trip's maneuver data from the request and
 * reports SUCCESS. The request is held until the reply arrives so its counts can be copied
 * locally.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.ManualTripManeuverData
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.ManualTripEditManeuverHandler
import com.melnebex.drivekit.driverdata.trip.ManeuverDataRequest
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class ManualTripManeuverListener(
    val tripId: String,
    val maneuverDataRequest: ManeuverDataRequest,
    val listener: ManualTripEditManeuverHandler
) : RequestListener<OkResponse>(ManualTripOkResponseTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to edit manual trip $tripId maneuver with status code : $statusCode, errorType : $errorType and message : $message")
        // Only 404 becomes TRIP_NOT_FOUND, and every other error status becomes FAILED.
        val status = if (statusCode == 404) ManualTripEditStatus.TRIP_NOT_FOUND else ManualTripEditStatus.FAILED
        listener.handleEditManeuverStatus(status)
    }

    override fun onResponse(response: OkResponse) {
        // The handler is notified from inside the launched coroutine, after the database work, not
        // before onResponse returns.
        DriveKitDriverData.coroutineScope.launch {
            val trip = DbTripAccess.findManualTrip(tripId).executeOneKtx()

            // When no local trip has this id, the save is skipped, yet the handler still receives
            // SUCCESS.
            trip?.let {
                // All nine counts are replaced together, so a count left unchanged in the request
                // still overwrites the stored value with whatever the request carries.
                it.maneuverData =
                    ManualTripManeuverData(
                        maneuverDataRequest.nbStraightReverseDrivings,
                        maneuverDataRequest.nbCurveReverseDrivings,
                        maneuverDataRequest.nbTurns,
                        maneuverDataRequest.nbHillStarts,
                        maneuverDataRequest.nbRoundAbouts,
                        maneuverDataRequest.nbEmergencyStops,
                        maneuverDataRequest.nbAngledParkings,
                        maneuverDataRequest.nbParallelParkings,
                        maneuverDataRequest.nbBayParkings
                    )
                DbTripAccess.saveManualTripKtx(it)
            }
            listener.handleEditManeuverStatus(ManualTripEditStatus.SUCCESS)
        }
    }
}
