/*
 * Receives the driver profile synchronization response, stores a parsed profile locally and
 * reports one ProfileStatus through the optional callback, which is set before the request runs.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.driverprofile.DriverProfileResponse

internal class DriverProfileRequestListener:
    RequestListener<Any?>(DriverProfileTypeToken().type) {

    var callback: DriverProfileSyncLambda? = null

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to synchronize driver profile with status code : $statusCode, errorType : $errorType and message : $message")
        // Forbidden access is checked before the status code, so a 400 with a forbidden error
        // still yields FORBIDDEN_ACCESS. Any other 400 means NO_PROFILE_YET, and everything else,
        // such as 500, is ERROR.
        when {
            errorType == RequestError.FORBIDDEN -> {
                callback?.invoke(ProfileStatus.FORBIDDEN_ACCESS)
            }
            statusCode==400 -> {
                callback?.invoke(ProfileStatus.NO_PROFILE_YET)
            }
            else -> {
                callback?.invoke(ProfileStatus.ERROR)
            }
        }
    }

    override fun onResponse(result: Any?) {
        val driverProfileResponse = result as DriverProfileResponse?
        if (driverProfileResponse != null) {
            DriveKitDriverData.saveDriverProfile(driverProfileResponse.toDriverProfile())
            if (callback != null) callback?.invoke(ProfileStatus.SUCCESS)
        } else {
            callback?.invoke(ProfileStatus.ERROR)
        }
    }
}
