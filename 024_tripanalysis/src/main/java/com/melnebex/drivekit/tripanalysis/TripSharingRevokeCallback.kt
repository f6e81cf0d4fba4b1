/*
 * Unregisters the revoke request listener, clears the stored trip sharing link when the revoke
 * succeeded, found no active link or was forbidden, and then reports the status to the caller.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.RevokeTripSharingLinkStatus

internal class TripSharingRevokeCallback(private val callback: (RevokeTripSharingLinkStatus) -> Unit) :
    (RevokeTripSharingLinkStatus) -> Unit {
    override fun invoke(status: RevokeTripSharingLinkStatus) {
        NetworkingTaskManager.unregisterRequestListener("drivekit-trip-sharing-revoke")
        if (status == RevokeTripSharingLinkStatus.SUCCESS ||
            status == RevokeTripSharingLinkStatus.NO_ACTIVE_LINK
        ) {
            TripSharingLinkManager.clearTripSharingData()
        }

        // FORBIDDEN also refreshes access rights; any other status leaves stored data untouched.
        if (status == RevokeTripSharingLinkStatus.FORBIDDEN) {
            TripSharingLinkManager.clearTripSharingData()
            DriveKitAccess.updateAccessRights()
        }

        callback.invoke(status)
    }

}
