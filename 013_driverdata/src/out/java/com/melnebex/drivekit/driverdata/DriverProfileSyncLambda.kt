/*
 * Adapts an internal ProfileStatus into the public DKDriverProfileStatus plus an optional
 * DriverProfile for a caller's lambda. Before reporting, it clears the listener held in
 * DriveKitDriverData's shared sync listener.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.driverprofile.DKDriverProfileStatus

internal class DriverProfileSyncLambda(
    private val listener: (DKDriverProfileStatus, DriverProfile?) -> Unit
) :
    (ProfileStatus) -> Unit {

    override fun invoke(status: ProfileStatus) {

        with(DriveKitDriverData) {
            // The shared slot is cleared before the caller's lambda runs, so the slot is already
            // empty if that lambda starts another sync.
            requestSyncDriverProfileListener.listener = null

            when (status) {
                ProfileStatus.SUCCESS -> {
                    listener.invoke(
                        DKDriverProfileStatus.SUCCESS,
                        driverProfile
                    )
                }
                // On failure the caller still receives DriveKitDriverData's current driverProfile,
                // which may be stale or null.
                ProfileStatus.FAILED -> {
                    listener.invoke(
                        DKDriverProfileStatus.FAILED_TO_SYNC_DRIVER_PROFILE_CACHE_ONLY,
                        driverProfile
                    )
                }
                // NO_PROFILE_YET and FORBIDDEN always pass null, even if a profile is held in
                // memory.
                ProfileStatus.NO_PROFILE_YET ->
                    listener.invoke(
                        DKDriverProfileStatus.NO_DRIVER_PROFILE_YET,
                        null
                    )

                ProfileStatus.FORBIDDEN ->
                    listener.invoke(
                        DKDriverProfileStatus.FORBIDDEN_ACCESS,
                        null
                    )
            }
        }
    }
}
