/*
 * Turns the outcome of a driver profile sync request into a ProfileStatus, which it reports
 * through an optional callback. On a response, the payload is converted to a driver profile, saved
 * through DriveKitDriverData, and then reported as SUCCESS. A null payload, or an exception during
 * conversion, is reported as ERROR. Request failures are logged and mapped to FORBIDDEN_ACCESS,
 * NO_PROFILE_YET or ERROR.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.ProfileStatus

internal class DriverProfileSyncListener: RequestListener<Any?>(DriverProfileResponseTypeToken().type) {

    /**
     * If this is left null, the profile is still saved and errors are still logged, but no status
     * is delivered.
     */
    var resultCallback: ((driverProfileSyncStatus: ProfileStatus) -> Unit)? = null

    override fun onResponse(result: Any?) {
        // A null result casts to null, so no profile is built and ERROR is reported below.
        val apiDriverProfileResponse = result as DriverProfileResponse?
        val driverProfile = try {
            apiDriverProfileResponse?.toDriverProfile()
        } catch (e: Exception) {
            DriveKitLog.e("DriveKit Driver Data", "Failed to read driver profile : ${e.message}")
            null
        }
        if (driverProfile != null){
            // The save happens before the callback, so a SUCCESS listener can read the stored
            // profile.
            DriveKitDriverData.saveDriverProfile(driverProfile)
            resultCallback?.invoke(ProfileStatus.SUCCESS)
        } else {
            resultCallback?.invoke(ProfileStatus.ERROR)
        }
    }

    override fun onErrorResponse(errorCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to synchronize driver profile with status code : $errorCode, errorType : $errorType and message : $message")
        // FORBIDDEN is checked first, so it wins whatever the code is; only other errors with code
        // 400 mean NO_PROFILE_YET.
        if (errorType == RequestError.FORBIDDEN){
            resultCallback?.invoke(ProfileStatus.FORBIDDEN_ACCESS)
        } else if (errorCode == 400) {
            resultCallback?.invoke(ProfileStatus.NO_PROFILE_YET)
        } else {
            resultCallback?.invoke(ProfileStatus.ERROR)
        }
    }

}
