/*
 * Wraps the caller's callback for the trip-sharing link creation request. It first unregisters the
 * "drivekit-trip-sharing-create" request listener, then updates local state by status, then
 * forwards status and link unchanged. On SUCCESS with a link it caches the link in shared
 * preferences and calls updateTripSharing; on FORBIDDEN it refreshes access rights and clears the
 * stored link; other statuses leave state alone.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CurrentTripSharingLink

internal class CreateTripSharingCallback(private val callback: (CreateTripSharingLinkStatus, CurrentTripSharingLink?) -> Unit):
    (CreateTripSharingLinkStatus, CurrentTripSharingLink?) -> Unit {
    override fun invoke(status: CreateTripSharingLinkStatus, currentTripSharingLink: CurrentTripSharingLink?) {
        NetworkingTaskManager.unregisterRequestListener("drivekit-trip-sharing-create")
        // A SUCCESS status with a null link changes no local state but is still passed on.
        if(status == CreateTripSharingLinkStatus.SUCCESS && currentTripSharingLink != null){
            DriveKitSharedPreferencesUtils.setSerializable("drivekit-trip-sharing-data", currentTripSharingLink)
            TripSharingLinkManager.updateTripSharing()
        } else if(status == CreateTripSharingLinkStatus.FORBIDDEN){
            DriveKitAccess.updateAccessRights()
            TripSharingLinkManager.clearTripSharingLink()
        }
        callback.invoke(status, currentTripSharingLink)
    }
}
