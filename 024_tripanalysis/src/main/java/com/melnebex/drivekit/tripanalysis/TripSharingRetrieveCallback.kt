/*
 * Wraps a retrieve-trip-sharing callback so local state follows the server result before the
 * caller sees it. Each status decides whether the stored link is saved, kept or cleared, and the
 * link passed on is the fresh one, the cached one or null.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus

internal class TripSharingRetrieveCallback(
    private val callback: (GetTripSharingLinkStatus, CurrentTripSharingLink?) -> Unit
) :
    (GetTripSharingLinkStatus, CurrentTripSharingLink?) -> Unit {
    override fun invoke(status: GetTripSharingLinkStatus, response: CurrentTripSharingLink?) {
        // The retrieve request listener is unregistered first, whatever the status.
        NetworkingTaskManager.unregisterRequestListener("drivekit-trip-sharing-retrieve")
        val link = when (status) {
            GetTripSharingLinkStatus.SUCCESS -> {
                // A null link on SUCCESS is not written, so any previously stored link stays, yet
                // updateTripSharing still runs and null is passed on.
                response?.let {
                    DriveKitSharedPreferencesUtils.setSerializable(
                        "drivekit-trip-sharing-data",
                        response
                    )
                }
                TripSharingLinkManager.updateTripSharing()
                response
            }
            GetTripSharingLinkStatus.FAILED_TO_GET_CACHE_ONLY -> {
                // FAILED_TO_GET_CACHE_ONLY keeps and returns the locally stored link instead of clearing it.
                TripSharingLinkManager.getLocalTripSharingLink()
            }
            GetTripSharingLinkStatus.NO_ACTIVE_LINK,
            GetTripSharingLinkStatus.USER_NOT_CONNECTED -> null
            // FORBIDDEN clears the stored link and refreshes access rights, whereas
            // UNAUTHENTICATED below only clears it.
            GetTripSharingLinkStatus.FORBIDDEN -> {
                TripSharingLinkManager.clearTripSharingData()
                DriveKitAccess.updateAccessRights()
                null
            }
            GetTripSharingLinkStatus.UNAUTHENTICATED -> {
                TripSharingLinkManager.clearTripSharingData()
                null
            }
        }
        callback.invoke(status, link)
    }
}
