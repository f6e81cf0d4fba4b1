/*
 * Adapts the internal profile sync result into the public DKDriverProfileStatus callback,
 * attaching the locally cached driver profile where one can exist.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfileStatus
import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfile

internal class DriverProfileSyncCallback(private val callback: (DKDriverProfileStatus, DKDriverProfile?)-> Unit): (ProfileStatus)-> Unit{

    override fun invoke(syncStatus: ProfileStatus) {
        // Detaches the shared listener's resultCallback before reporting, so a later sync does not
        // call this callback again.
        DriveKitDriverData.requestSyncDriverProfileListener.resultCallback = null
        when(syncStatus){
            ProfileStatus.SUCCESS -> {
                callback(DKDriverProfileStatus.SUCCESS, DriveKitDriverData.getDriverProfile())
            }
            // A failed sync still hands back whatever profile is cached. The no-profile and
            // forbidden cases pass null.
            ProfileStatus.ERROR -> {
                callback(DKDriverProfileStatus.FAILED_TO_SYNC_DRIVER_PROFILE_CACHE_ONLY, DriveKitDriverData.getDriverProfile())
            }
            ProfileStatus.NO_PROFILE_YET -> {
                callback(DKDriverProfileStatus.NO_DRIVER_PROFILE_YET, null)
            }
            ProfileStatus.FORBIDDEN_ACCESS -> {
                callback(DKDriverProfileStatus.FORBIDDEN_ACCESS, null)
            }
        }
    }

}
