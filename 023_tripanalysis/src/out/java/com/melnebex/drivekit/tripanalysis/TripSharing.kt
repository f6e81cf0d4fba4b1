/*
 * Public entry point for trip sharing: checking access, and creating, fetching and revoking the
 * shared location link. Create and revoke check the connection state and their arguments first. On
 * failure they call the callback at once with an error status and no network traffic. Otherwise
 * they register a listener that wraps the caller's callback under a fixed tag, then queue a
 * request to TripUrls.sharedLocationUrl with the same tag. Register the listener before adding the
 * request, and keep both tag strings identical, or the callback may never be called. Fetching goes
 * straight to TripSharingLinkManager.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.CreateTripSharingCallback
import com.melnebex.drivekit.tripanalysis.service.tripsharing.CreateTripSharingListener
import com.melnebex.drivekit.tripanalysis.service.tripsharing.RevokeTripSharingCallback
import com.melnebex.drivekit.tripanalysis.service.tripsharing.RevokeTripSharingListener
import com.melnebex.drivekit.tripanalysis.service.tripsharing.TripSharingLinkManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CreateTripSharingRequestData
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.DKTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.RevokeTripSharingLinkStatus

object TripSharing {

    fun isAvailable(): Boolean {
        return DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)
    }

    /**
     * The callback gets a status plus the created link. The link is null on every early failure
     * path in this method.
     */
    fun createLink(durationInSeconds: Int, callback: (CreateTripSharingLinkStatus, DKTripSharingLink?) -> Unit) {
        if (DriveKit.isUserConnected()) {
            // A zero or negative duration, such as 0 or -60, is rejected locally with
            // INVALID_DURATION. No request is sent.
            if (durationInSeconds > 0) {
                val listener = CreateTripSharingListener(CreateTripSharingCallback(callback))
                // The tag must match the one passed to addRequest below, so that this listener and
                // the request refer to the same operation.
                NetworkingTaskManager.registerRequestListener("drivekit-trip-sharing-create", listener)
                // The body carries only the requested duration in seconds. The trailing arguments
                // are passed as fixed values for this request.
                NetworkingTaskManager.addRequest(Method.POST,
                        TripUrls.sharedLocationUrl,
                        "drivekit-trip-sharing-create",
                        null,
                        null,
                        CreateTripSharingRequestData(durationInSeconds),
                        true,
                        null,
                        0,
                        false)
            } else {
                callback(CreateTripSharingLinkStatus.INVALID_DURATION, null)
            }

        } else {
            callback(CreateTripSharingLinkStatus.USER_NOT_CONNECTED, null)
        }
    }

    /**
     * Has no connection check here. The status handling for disconnected users and the choice of
     * synchronization are left to TripSharingLinkManager.
     */
    fun getLink(
            synchronizationType: SynchronizationType = SynchronizationType.DEFAULT,
            callback: (GetTripSharingLinkStatus, DKTripSharingLink?) -> Unit
    ) {
        TripSharingLinkManager.retrieveTripSharingLink(synchronizationType, callback)
    }

    /**
     * Unlike createLink there is no argument to validate, so the connection state is the only
     * local check.
     */
    fun revokeLink(callback: (RevokeTripSharingLinkStatus) -> Unit) {
        if (DriveKit.isUserConnected()) {
            val listener = RevokeTripSharingListener(RevokeTripSharingCallback(callback))
            NetworkingTaskManager.registerRequestListener("drivekit-trip-sharing-revoke", listener)
            // A DELETE to the same shared-location URL used for creation, with an empty string as
            // the body.
            NetworkingTaskManager.addRequest(Method.DELETE,
                    TripUrls.sharedLocationUrl,
                    "drivekit-trip-sharing-revoke",
                    null,
                    null,
                    "",
                    true)
        } else {
            callback(RevokeTripSharingLinkStatus.USER_NOT_CONNECTED)
        }
    }
}
