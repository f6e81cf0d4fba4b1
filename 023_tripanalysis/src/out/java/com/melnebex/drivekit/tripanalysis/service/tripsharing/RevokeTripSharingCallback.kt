/*
 * Wraps the caller's callback for the trip-sharing link revoke request: it unregisters the
 * "drivekit-trip-sharing-revoke" request listener, clears the stored link on SUCCESS,
 * NO_ACTIVE_LINK or FORBIDDEN, also refreshes access rights on FORBIDDEN, and then forwards the
 * status unchanged.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.RevokeTripSharingLinkStatus

internal class RevokeTripSharingCallback(private val callback: (RevokeTripSharingLinkStatus) -> Unit) : (RevokeTripSharingLinkStatus) -> Unit {
    override fun invoke(status: RevokeTripSharingLinkStatus) {
        NetworkingTaskManager.unregisterRequestListener("drivekit-trip-sharing-revoke")
        if(status == RevokeTripSharingLinkStatus.SUCCESS || status == RevokeTripSharingLinkStatus.NO_ACTIVE_LINK){
            TripSharingLinkManager.clearTripSharingLink()
        }
        if(status == RevokeTripSharingLinkStatus.FORBIDDEN){
            TripSharingLinkManager.clearTripSharingLink()
            DriveKitAccess.updateAccessRights()
        }
        callback.invoke(status)
    }
}
