/*
 * Turns the outcome of a create-trip-sharing network request into a status and an optional link
 * for a callback. The parent RequestListener gets the response type from
 * CreateTripSharingResponseTypeToken, so successful data arrives as a CreateTripSharingResponse.
 * Errors are logged, then mapped from their HTTP status code.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingResponse
import java.net.HttpURLConnection

internal class CreateTripSharingRequestListener(private val callback: (status: CreateTripSharingLinkStatus, link: CurrentTripSharingLink?) -> Unit) :
    RequestListener<Any?>(CreateTripSharingResponseTypeToken().type) {
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Failed to create trip sharing request with status code: $statusCode, errorType : $errorType and message : $message"
        )
        // 400 maps to INVALID_DURATION, 401 to UNAUTHENTICATED, 409 to ACTIVE_LINK_ALREADY_EXISTS
        // and 403 to FORBIDDEN; any other code, e.g. 500, becomes ERROR.
        val status: CreateTripSharingLinkStatus = when (statusCode) {
            HttpURLConnection.HTTP_BAD_REQUEST -> CreateTripSharingLinkStatus.INVALID_DURATION
            HttpURLConnection.HTTP_UNAUTHORIZED -> CreateTripSharingLinkStatus.UNAUTHENTICATED
            HttpURLConnection.HTTP_CONFLICT -> CreateTripSharingLinkStatus.ACTIVE_LINK_ALREADY_EXISTS
            HttpURLConnection.HTTP_FORBIDDEN -> CreateTripSharingLinkStatus.FORBIDDEN
            else -> CreateTripSharingLinkStatus.ERROR
        }

        // A failed request never carries a link.
        callback(status, null)
    }

    override fun onResponse(data: Any?) {
        // This unchecked cast relies on the response type handed to the parent; data of any other
        // type would throw ClassCastException.
        val response: CreateTripSharingResponse = data as CreateTripSharingResponse
        DriveKitLog.i("DriveKit Trip Analysis", "Create Trip Sharing request succeeded")

        val status = CreateTripSharingLinkStatus.SUCCESS
        callback(
            status, CurrentTripSharingLink(
                response.userLocationUrl,
                response.urlCode,
                response.startDate,
                response.endDate
            )
        )
    }
}
