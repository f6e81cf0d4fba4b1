/*
 * Reports the result of a request to create a trip sharing link through a single callback that
 * takes a status and a link. The parent listener receives the type from
 * CreateTripSharingResponseToken to decode a successful body, which onResponse then casts and
 * copies into a CurrentTripSharingLink. Failures go to onErrorResponse instead, which logs them
 * and maps the HTTP status code to a status.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingResponse
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CurrentTripSharingLink

internal class CreateTripSharingListener(private val callback: CreateTripSharingCallback) : RequestListener<Any>(CreateTripSharingResponseToken().type){

    /**
     * Unlisted status codes map to ERROR. Every error passes a null link.
     */
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to create trip sharing request with status code: $statusCode, errorType : $errorType and message : $message")
        // A 409 response gives ACTIVE_LINK_ALREADY_EXISTS to the caller, while a 500 falls through
        // to ERROR.
        callback.invoke(when (statusCode) {
            401 -> CreateTripSharingLinkStatus.UNAUTHENTICATED
            403 -> CreateTripSharingLinkStatus.FORBIDDEN
            409 -> CreateTripSharingLinkStatus.ACTIVE_LINK_ALREADY_EXISTS
            400 -> CreateTripSharingLinkStatus.INVALID_DURATION
            else -> CreateTripSharingLinkStatus.ERROR
        }, null)
    }

    /**
     * Assumes the payload was parsed with CreateTripSharingResponseToken; any other type throws
     * ClassCastException.
     */
    override fun onResponse(data: Any) {
        val response = data as CreateTripSharingResponse
        DriveKitLog.i("DriveKit Trip Analysis", "Create Trip Sharing request succeeded")
        // Only this path passes a non-null link, built from the four response fields in the order
        // the constructor takes them.
        callback.invoke(
            CreateTripSharingLinkStatus.SUCCESS,
            CurrentTripSharingLink(
                response.userLocationUrl,
                response.urlCode,
                response.startDate,
                response.endDate
            )
        )
    }
}
