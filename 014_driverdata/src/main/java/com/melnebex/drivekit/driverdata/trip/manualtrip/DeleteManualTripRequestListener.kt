/*
 * Handles the server reply to a manual trip delete request and keeps the local database in line
 * with it. A success deletes the stored trip and then reports SUCCESS. A 404 is reported as
 * TRIP_NOT_FOUND only when no local copy exists. Any other error status reports FAILED. Both
 * callbacks launch a coroutine on the driver data scope, so they return at once and the listener
 * is called later, after any database work.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.ManualTripDeleteListener
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.networking.utils.OkResponse
import kotlinx.coroutines.launch

internal class DeleteManualTripRequestListener(val tripId: String, val listener: ManualTripDeleteListener): RequestListener<OkResponse>(DeleteManualTripTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitDriverData.coroutineScope.launch {
            if(statusCode == 404) {
                // On 404, the trip is deleted locally if it is still stored
                val trip = DbTripAccess.findManualTrip(tripId).executeOneKtx()
                if(trip != null) {
                    DbTripAccess.deleteManualTripKtx(tripId)
                    // The local delete is awaited before the listener runs, so a read made from
                    // the listener no longer finds the trip.
                    listener.handleDeleteStatus(ManualTripDeleteStatus.SUCCESS)
                } else {
                    DriveKitLog.e("DriveKit Driver Data", "Failed to delete manual trip $tripId with status code : $statusCode, errorType : $errorType and message : $message")
                    listener.handleDeleteStatus(ManualTripDeleteStatus.TRIP_NOT_FOUND)
                }
            } else {
                DriveKitLog.e("DriveKit Driver Data", "Failed to delete manual trip $tripId with status code : $statusCode, errorType : $errorType and message : $message")
                listener.handleDeleteStatus(ManualTripDeleteStatus.FAILED)
            }
        }
    }

    override fun onResponse(response: OkResponse) {
        DriveKitDriverData.coroutineScope.launch {
            // The same order as the 404 path: delete first, then report, so callers never see
            // SUCCESS while the trip is still stored.
            DbTripAccess.deleteManualTripKtx(tripId)
            listener.handleDeleteStatus(ManualTripDeleteStatus.SUCCESS)
        }
    }

}
