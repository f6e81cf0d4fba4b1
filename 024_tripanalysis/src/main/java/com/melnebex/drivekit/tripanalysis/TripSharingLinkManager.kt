/*
 * Keeps the trip sharing link stored in shared preferences and ties it to the position-sharing
 * mode of a running trip. Links are read either from that local store, which drops expired ones,
 * or from the server through a queued GET whose listener reports to the caller. updateTripSharing
 * and clearTripSharingData switch the TRIP_SHARING mode on or off to match the stored link and the
 * access rights.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus

internal object TripSharingLinkManager {
    /**
     * Runs once, on first use of the object, so the access-rights listener is registered a single
     * time.
     */
    init {
        DriveKitAccess.addAccessRightListener(AccessRightsUpdateListener())
    }

    var pendingRequests = 0

    /**
     * Retrieve the currently available trip sharing link.
     */
    fun retrieveTripSharingLink(
        synchronizationType: SynchronizationType,
        callback: (serviceStatus: GetTripSharingLinkStatus, tripSharingLink: CurrentTripSharingLink?) -> Unit) {
        // Checked before either mode, so a disconnected user gets USER_NOT_CONNECTED even for
        // CACHE.
        if (!DriveKit.isUserConnected()) {
            callback.invoke(GetTripSharingLinkStatus.USER_NOT_CONNECTED, null)
            return
        }
        when (synchronizationType) {
            // CACHE checks access rights, then reports SUCCESS even when the local link is null
            // because none is stored or it has expired.
            SynchronizationType.CACHE -> {
                if (!DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
                    callback.invoke(GetTripSharingLinkStatus.FORBIDDEN, null)
                    return
                }
                val localTripSharingLink = getLocalTripSharingLink()
                callback.invoke(GetTripSharingLinkStatus.SUCCESS, localTripSharingLink)
            }

            // No access check here; the result reaches callback later through the registered
            // listener, whose key must match the one given to addRequest.
            SynchronizationType.DEFAULT -> {
                val listener =
                    GetTripSharingLinkListener(TripSharingRetrieveCallback(callback = callback))
                NetworkingTaskManager.registerRequestListener("drivekit-trip-sharing-retrieve", listener)
                NetworkingTaskManager.addRequest(
                    Method.GET,
                    TripAnalysisUrls.sharedLocationUrl,
                    "drivekit-trip-sharing-retrieve",
                    null,
                    null,
                    "",
                    true)
            }
        }
    }

    fun updateTripSharing() {
        // Does nothing when no trip is running; with access, the sharing mode follows whether an
        // unexpired local link exists.
        if (DriveKitTripAnalysis.isTripRunning()) {
            if (DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
                val localTripSharingLink = getLocalTripSharingLink()
                if (localTripSharingLink != null) {
                    SharePositionManager.addSharePositionMode(TripEventType.TRIP_SHARING)
                } else {
                    SharePositionManager.removeSharePositionMode(TripEventType.TRIP_SHARING)
                }
            } else {
                clearTripSharingData()
            }
        }
    }

    fun clearTripSharingData() {
        DriveKitSharedPreferencesUtils.remove("drivekit-trip-sharing-data", true)
        SharePositionManager.removeSharePositionMode(TripEventType.TRIP_SHARING)
    }

    fun getLocalTripSharingLink(): CurrentTripSharingLink? {
        var sharingLink: CurrentTripSharingLink? = DriveKitSharedPreferencesUtils.getSerializable("drivekit-trip-sharing-data", CurrentTripSharingLink::class.java)
        sharingLink?.let {
            // A link whose endDate equals now still counts as valid; for example, endDate 1000 ms
            // with now at 1001 ms expires and is removed, which also switches the sharing mode
            // off.
            if (it.endDate.time < System.currentTimeMillis()) {
                DriveKitLog.i("DriveKit Trip Analysis", "Local trip sharing link is expired")
                clearTripSharingData()
                sharingLink = null
            }
        }
        return sharingLink
    }
}
