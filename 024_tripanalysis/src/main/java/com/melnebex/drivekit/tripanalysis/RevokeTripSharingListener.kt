/*
 * Receives the result of a trip sharing revoke request and reports one RevokeTripSharingLinkStatus
 * to the callback, on success and on every error code. The anonymous TypeToken subclass gives
 * RequestListener the full OkResponse type at runtime.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.networking.utils.OkResponse
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.RevokeTripSharingLinkStatus
import com.google.gson.reflect.TypeToken

internal class RevokeTripSharingListener(private val callback: TripSharingRevokeCallback) :
    RequestListener<OkResponse>(
        object : TypeToken<OkResponse>() {}.type
    ) {
    override fun onResponse(response: OkResponse) {
        DriveKitLog.i("DriveKit Trip Analysis", "Revoke Trip Sharing request succeeded")
        callback.invoke(RevokeTripSharingLinkStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "Failed to revoke trip sharing request with status code: $statusCode, errorType: $errorType and message: $message"
        )
        // 401, 403 and 404 map to UNAUTHENTICATED, FORBIDDEN and NO_ACTIVE_LINK; every other code,
        // such as 500, reports ERROR.
        val status = when (statusCode) {
            401 -> RevokeTripSharingLinkStatus.UNAUTHENTICATED
            403 -> RevokeTripSharingLinkStatus.FORBIDDEN
            404 -> RevokeTripSharingLinkStatus.NO_ACTIVE_LINK
            else -> RevokeTripSharingLinkStatus.ERROR
        }
        callback.invoke(status)
    }
}
