/*
 * Turns the result of a get trip sharing link request into one call on the given callback. A
 * success passes SUCCESS with a CurrentTripSharingLink built from the response fields, and a
 * failure passes a status chosen from the HTTP status code, with no link.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingResponse
import com.google.gson.reflect.TypeToken

/**
 * The response type is passed as a Gson TypeToken so the request layer can parse the body into a
 * GetTripSharingResponse.
 */
internal class GetTripSharingLinkListener(
    private val callback: TripSharingRetrieveCallback
) : RequestListener<GetTripSharingResponse>(object : TypeToken<GetTripSharingResponse>() {}.type) {
    override fun onResponse(response: GetTripSharingResponse) {
        DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Get Trip Sharing request succeeded"
        )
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

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Failed to get trip sharing request with status code: $statusCode, " +
                "errorType: $errorType and message: $message"
        )

        callback.invoke(
            when (statusCode) {
                401 -> GetTripSharingLinkStatus.UNAUTHENTICATED
                403 -> GetTripSharingLinkStatus.FORBIDDEN
                404 -> GetTripSharingLinkStatus.NO_ACTIVE_LINK
                else -> {
                    GetTripSharingLinkStatus.FAILED_TO_GET_CACHE_ONLY
                }
            },
            null
        )
    }
}
