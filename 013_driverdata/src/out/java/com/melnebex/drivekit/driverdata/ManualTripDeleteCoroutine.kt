/*
 * Handles a failed manual trip delete request and works out the ManualTripDeleteStatus to report.
 * A 404 counts as success when the trip still exists locally: the local copy is deleted in that
 * case. Every path unregisters the request listener before the result is given to the caller.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripDeleteStatus

internal suspend fun manualTripDeleteCoroutine(statusCode: Int, request: ManualTripDeleteRequestListener, errorType: RequestError?, message: String?) {
    val status: ManualTripDeleteStatus
    // 404 with the trip in DbTripAccess: the trip is deleted and SUCCESS is reported. 404 without
    // a local trip: TRIP_NOT_FOUND. Any other code, such as 500: FAILED, and the database is left
    // unchanged.
    when (statusCode) {
        404 -> {
            val trip = DbTripAccess.findManualTrip(request.tripId).executeOneKtx()
            if (trip != null) {
                DbTripAccess.deleteManualTripKtx(request.tripId)
                status = ManualTripDeleteStatus.SUCCESS
            } else {
                DriveKitLog.e(
                    "DriveKit Driver Data",
                    "Failed to delete manual trip ${request.tripId} with status code : $statusCode, errorType : $errorType and message : $message"
                )
                status = ManualTripDeleteStatus.TRIP_NOT_FOUND
            }
        }
        else -> {
            status = ManualTripDeleteStatus.FAILED
            DriveKitLog.e(
                "DriveKit Driver Data",
                "Failed to delete manual trip ${request.tripId} with status code : $statusCode, errorType : $errorType and message : $message"
            )
        }
    }
    // requestTag, deleteRequestKey and listener come from the ManualTripDeleteHolder. The listener
    // is unregistered before onResponse, so NetworkingTaskManager no longer holds it when the
    // caller is notified.
    with(request.listener) {
        NetworkingTaskManager.unregisterRequestListener(deleteRequestKey(requestTag))
        listener.onResponse(status)
    }
}
