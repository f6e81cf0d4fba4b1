/*
 * Handles the server reply to a trip deletion request, whose requestTag identifies the trip. Both
 * outcomes unregister the listener under that tag's key and report a boolean to the holder's
 * listener; only success also removes the trip from the local database.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.TripDeleteResponse

class TripDeleteListener(val listener: TripDeleteHolder): RequestListener<TripDeleteResponse>(TripDeleteResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to delete trip with status code : $statusCode, errorType : $errorType and message : $message"
        )
        NetworkingTaskManager.unregisterRequestListener(DriverDataRequestKeys.tripDeleteRequestKey(listener.requestTag))
        listener.listener.onResponse(false)
    }

    override fun onResponse(response: TripDeleteResponse) {
        NetworkingTaskManager.unregisterRequestListener(DriverDataRequestKeys.tripDeleteRequestKey(listener.requestTag))
        // The local copy is removed only after the server confirms, so a failed request leaves the
        // trip stored.
        DbTripAccess.delete(listener.requestTag)
        listener.listener.onResponse(true)
    }
}
