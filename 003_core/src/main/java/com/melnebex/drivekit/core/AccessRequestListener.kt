/*
 * Handles the server's reply to an access request. A failure is only logged. A success updates
 * device state and access rights from the optional fields of AccessResponse, skipping any field
 * that is null.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.access.AccessResponse
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

internal class AccessRequestListener: RequestListener<AccessResponse>(AccessResponse::class.java) {
    override fun onErrorResponse(
        statusCode: Int,
        errorType: RequestError,
        message: String
    ) {
        DriveKitLog.e("DriveKit Core", "Access request failed with status code $statusCode and message : $message")
    }

    override fun onResponse(response: AccessResponse) {
        DriveKitLog.i("DriveKit Core", "Access request success")
        // Every reply that carries ids resets the sensors-reliable flag: false if this device's id
        // is listed, true otherwise.
        response.deviceIds?.let {ids ->
            DKDeviceIdManager.checkBrokenDeviceIds(ids)
        }
        response.authorizedAccess?.let { authorizedAccess ->
            if(!authorizedAccess.isNullOrEmpty()) {
                DriveKitAccess.updateAccessRights(authorizedAccess.toAccessTypes())
            }
        }
    }
}
