/*
 * Wraps a create trip sharing link callback. It first unregisters the create request listener. On
 * success it stores the returned link in shared preferences and refreshes trip sharing; on
 * FORBIDDEN it refreshes access rights and clears the stored sharing data. It then passes the
 * status and link on to the wrapped callback in every case.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingLinkStatus

internal class TripSharingCreateCallback(
    private val callback: (
        status: CreateTripSharingLinkStatus,
        currentTripSharingLink: CurrentTripSharingLink?
    ) -> Unit
) : (
    CreateTripSharingLinkStatus,
    CurrentTripSharingLink?
) -> Unit {

    override fun invoke(
        status: CreateTripSharingLinkStatus,
        currentTripSharingLink: CurrentTripSharingLink?
    ) {
        NetworkingTaskManager.unregisterRequestListener("drivekit-trip-sharing-create")
        // A SUCCESS with a null link matches neither branch, so nothing is stored, but the wrapped
        // callback still runs.
        if (status == CreateTripSharingLinkStatus.SUCCESS && currentTripSharingLink != null) {
            DriveKitSharedPreferencesUtils.setSerializable(
                "drivekit-trip-sharing-data",
                currentTripSharingLink
            )

            TripSharingLinkManager.updateTripSharing()
        } else if (status == CreateTripSharingLinkStatus.FORBIDDEN) {
            DriveKitAccess.updateAccessRights()
            TripSharingLinkManager.clearTripSharingData()
        }

        callback.invoke(status, currentTripSharingLink)
    }
}
