package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingRequestData
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.DKTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.RevokeTripSharingLinkStatus

/**
 * The TripSharing class handle the creation, revocation and retrieval of
 * the trip sharing links
 */
object TripSharing {

    /**
     * Indicate if the trip sharing feature is available or not
     */
    fun isAvailable() : Boolean {
        return DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)
    }

    /**
     * Create a new trip sharing link
     * @param durationInSeconds The sharing duration in seconds
     * @param callback A callback to handle the result of the link creation
     */
    fun createLink(
            durationInSeconds: Int,
            callback: (CreateTripSharingLinkStatus, DKTripSharingLink?) -> Unit
    ) {
        // The connection check runs before the duration check, so a disconnected user gets
        // USER_NOT_CONNECTED even when the duration is invalid.
        if (DriveKit.isUserConnected().not()) {
            callback.invoke(CreateTripSharingLinkStatus.USER_NOT_CONNECTED, null)
            return
        }
        // A zero or negative duration is rejected locally, and no request is sent.
        if (durationInSeconds <= 0) {
            callback.invoke(CreateTripSharingLinkStatus.INVALID_DURATION, null)
            return
        }
        val requestListener = CreateTripSharingRequestListener(TripSharingCreateCallback(callback))
        // The listener is registered under the same key as the request before the request is
        // added, so the response reaches this callback.
        NetworkingTaskManager.registerRequestListener("drivekit-trip-sharing-create", requestListener)
        NetworkingTaskManager.addRequest(
                Method.POST,
                TripAnalysisUrls.sharedLocationUrl,
                "drivekit-trip-sharing-create",
                null,
                null,
                CreateTripSharingRequestData(durationInSeconds),
                true
        )
    }

    /**
     * Allow to get the link for the trip sharing
     * @param synchronizationType The synchronization type
     * @param callback A callback to handle the result of the link retrieval
     */
    fun getLink(
            synchronizationType: SynchronizationType = SynchronizationType.DEFAULT,
            callback: (GetTripSharingLinkStatus, DKTripSharingLink?) -> Unit
    ) {
        // Unlike create and revoke, this performs no connection check here; the link manager
        // handles the whole retrieval.
        TripSharingLinkManager.retrieveTripSharingLink(synchronizationType, callback)
    }

    /**
     * Allow the revocation of the current link
     * @param callback A callback to handle the result of the link revocation
     */
    fun revokeLink(callback: (RevokeTripSharingLinkStatus) -> Unit) {
        if (DriveKit.isUserConnected().not()) {
            callback.invoke(RevokeTripSharingLinkStatus.USER_NOT_CONNECTED)
            return
        }
        val requestListener = RevokeTripSharingListener(TripSharingRevokeCallback(callback))
        NetworkingTaskManager.registerRequestListener("drivekit-trip-sharing-revoke", requestListener)
        // DELETE on the same URL used for creation, with an empty body.
        NetworkingTaskManager.addRequest(
                Method.DELETE,
                TripAnalysisUrls.sharedLocationUrl,
                "drivekit-trip-sharing-revoke",
                null,
                null,
                "",
                true
        )
    }

}
