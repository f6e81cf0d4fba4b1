/*
 * Reports the result of fetching the current trip sharing link through a callback that takes a
 * status and an optional link. A successful body, decoded as the type from
 * GetTripSharingResponseToken, is cast and copied into a CurrentTripSharingLink with SUCCESS. A
 * failure is logged and its HTTP status code is mapped to a status with a null link.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CurrentTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingResponse

internal class GetTripSharingListener(private val callback: GetTripSharingCallback) : RequestListener<Any>(GetTripSharingResponseToken().type){

    /**
     * 404 means the server has no active link. Other unlisted codes give FAILED_TO_GET_CACHE_ONLY,
     * which makes the callback fall back to the cached link.
     */
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to get trip sharing request with status code: $statusCode, errorType: $errorType and message: $message")
        // For example, 401 gives UNAUTHENTICATED, while a 500 or any other code not listed gives
        // FAILED_TO_GET_CACHE_ONLY.
        callback.invoke(when (statusCode) {
            401 -> GetTripSharingLinkStatus.UNAUTHENTICATED
            403 -> GetTripSharingLinkStatus.FORBIDDEN
            404 -> GetTripSharingLinkStatus.NO_ACTIVE_LINK
            else -> GetTripSharingLinkStatus.FAILED_TO_GET_CACHE_ONLY
        }, null)
    }

    override fun onResponse(data: Any) {
        // If the body has another type, this cast throws ClassCastException before the callback
        // runs.
        val response = data as GetTripSharingResponse
        DriveKitLog.i("DriveKit Trip Analysis", "Get Trip Sharing request succeeded")
        callback.invoke(
            GetTripSharingLinkStatus.SUCCESS,
            CurrentTripSharingLink(
                response.userLocationUrl,
                response.urlCode,
                response.startDate,
                response.endDate
            )
        )
    }
}
