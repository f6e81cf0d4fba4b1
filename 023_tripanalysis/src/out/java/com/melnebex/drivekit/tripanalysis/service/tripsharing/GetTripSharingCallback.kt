/*
 * Wraps the caller's callback for the trip-sharing link retrieval request: it unregisters the
 * "drivekit-trip-sharing-retrieve" request listener, updates the cached link by status, and
 * forwards the status with a link that may differ from the one received. Only SUCCESS and
 * FAILED_TO_GET_CACHE_ONLY can forward a non-null link.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CurrentTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus

internal class GetTripSharingCallback(private val callback: (GetTripSharingLinkStatus, CurrentTripSharingLink?) -> Unit) :
    (GetTripSharingLinkStatus, CurrentTripSharingLink?) -> Unit {
    override fun invoke(
        status: GetTripSharingLinkStatus,
        currentTripSharingLink: CurrentTripSharingLink?
    ) {
        NetworkingTaskManager.unregisterRequestListener("drivekit-trip-sharing-retrieve")
        var newCurrentTripSharingLink = currentTripSharingLink
        when (status) {
            GetTripSharingLinkStatus.SUCCESS -> {
                if (newCurrentTripSharingLink != null) {
                    DriveKitSharedPreferencesUtils.setSerializable(
                        "drivekit-trip-sharing-data",
                        newCurrentTripSharingLink
                    )
                }
                // Runs even when the link is null, after the cache write when there is one.
                TripSharingLinkManager.updateTripSharing()
            }
            GetTripSharingLinkStatus.FAILED_TO_GET_CACHE_ONLY -> {
                // The received link is replaced by whatever is cached, possibly null.
                newCurrentTripSharingLink = TripSharingLinkManager.getCachedTripSharingLink()
            }
            GetTripSharingLinkStatus.FORBIDDEN -> {
                TripSharingLinkManager.clearTripSharingLink()
                DriveKitAccess.updateAccessRights()
                newCurrentTripSharingLink = null
            }
            // These leave the cache untouched, unlike FORBIDDEN and ERROR, which clear it.
            GetTripSharingLinkStatus.UNAUTHENTICATED,
            GetTripSharingLinkStatus.NO_ACTIVE_LINK -> {
                newCurrentTripSharingLink = null
            }
            GetTripSharingLinkStatus.ERROR -> {
                TripSharingLinkManager.clearTripSharingLink()
                newCurrentTripSharingLink = null
            }
        }
        callback.invoke(status, newCurrentTripSharingLink)
    }
}
