/*
 * Reports the result of revoking a trip sharing link through a callback that takes only a status,
 * since no link is returned. Success is logged and reported as SUCCESS. A failure is logged and
 * its HTTP status code is mapped to a status.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.networking.utils.OkResponse
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.RevokeTripSharingLinkStatus

internal class RevokeTripSharingListener(private val callback: RevokeTripSharingCallback) : RequestListener<Any>(OkResponseToken().type){

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to revoke trip sharing request with status code: $statusCode, errorType: $errorType and message: $message")
        // A 404 gives NO_ACTIVE_LINK, and any code not listed, such as 500, gives ERROR.
        callback.invoke(when (statusCode) {
            401 -> RevokeTripSharingLinkStatus.UNAUTHENTICATED
            403 -> RevokeTripSharingLinkStatus.FORBIDDEN
            404 -> RevokeTripSharingLinkStatus.NO_ACTIVE_LINK
            else -> RevokeTripSharingLinkStatus.ERROR
        })
    }

    override fun onResponse(data: Any) {
        // The cast only checks the body type; its contents are not used.
        data as OkResponse
        DriveKitLog.i("DriveKit Trip Analysis", "Revoke Trip Sharing request succeeded")
        // The callback runs only if the cast above succeeds.
        callback.invoke(RevokeTripSharingLinkStatus.SUCCESS)
    }
}
