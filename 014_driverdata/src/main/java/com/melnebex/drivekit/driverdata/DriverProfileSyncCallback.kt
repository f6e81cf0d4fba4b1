package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfileStatus
import com.melnebex.drivekit.driverdata.driverprofile.DriverProfile
import com.melnebex.drivekit.driverdata.driverprofile.DriverProfileSyncStatus

internal class DriverProfileSyncCallback(private val callback: (DKDriverProfileStatus, DriverProfile?)-> Unit): (DriverProfileSyncStatus)-> Unit{

    override fun invoke(syncStatus: DriverProfileSyncStatus) {
        // The shared callback is cleared before notifying, so it fires once, and a new request
        // started from inside the callback is not erased.
        DriveKitDriverData.requestSyncDriverProfileListener.callback = null
        when(syncStatus){
            DriverProfileSyncStatus.SUCCESS -> {
                callback(DKDriverProfileStatus.SUCCESS, DriveKitDriverData.getDriverProfile())
            }
            // A cache-only failure still returns the locally stored profile, which may be null.
            DriverProfileSyncStatus.FAILED_TO_SYNC_DRIVER_PROFILE_CACHE_ONLY -> {
                callback(DKDriverProfileStatus.FAILED_TO_SYNC_DRIVER_PROFILE_CACHE_ONLY, DriveKitDriverData.getDriverProfile())
            }
            // Neither of these statuses returns a profile.
            DriverProfileSyncStatus.NO_DRIVER_PROFILE_YET -> {
                callback(DKDriverProfileStatus.NO_DRIVER_PROFILE_YET, null)
            }
            DriverProfileSyncStatus.FORBIDDEN_ACCESS -> {
                callback(DKDriverProfileStatus.FORBIDDEN_ACCESS, null)
            }
        }
    }

}
