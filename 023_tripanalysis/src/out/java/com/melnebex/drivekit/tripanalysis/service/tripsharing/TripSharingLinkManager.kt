/*
 * Fetches the user's trip sharing link from the backend or from a local cache, and keeps position
 * sharing in step with that link. retrieveTripSharingLink either sends a GET request or reads the
 * cache directly. For the GET request, a listener maps the reply to a GetTripSharingLinkStatus and
 * stores a good link under "drivekit-trip-sharing-data". getCachedTripSharingLink drops an expired
 * link when it reads one. clearTripSharingLink removes both the stored link and the TRIP_SHARING
 * mode from SharePositionController. While a trip runs, updateTripSharing adds or removes that
 * mode depending on access and on whether a cached link exists. A counter shared across calls
 * limits retries after bad-format errors.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.SynchronizationType
import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.TripUrls
import com.melnebex.drivekit.tripanalysis.networking.SharePositionController
import com.melnebex.drivekit.tripanalysis.networking.TripSharingEventType
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.CurrentTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.DKTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus

internal object TripSharingLinkManager {

    /**
     * Counts retries after bad-format replies and is reset to 0 on most outcomes. Because it is
     * shared, overlapping retrievals draw on the same retry budget.
     */
    private var syncCounter: Int = 0

    /**
     * Runs once, when the object is first accessed, and registers a listener for access-right
     * changes.
     */
    init {
        DriveKitAccess.addAccessRightListener(AccessRightsUpdateListener())
    }

    fun retrieveTripSharingLink(
        synchronizationType: SynchronizationType,
        completion: (GetTripSharingLinkStatus, DKTripSharingLink?) -> Unit
    ) {
        // Without a connected user, neither the backend nor the cache is consulted and no link is
        // returned.
        if (!DriveKit.isUserConnected()) {
            completion(GetTripSharingLinkStatus.USER_NOT_CONNECTED, null)
        } else {
            when (synchronizationType) {
                SynchronizationType.BACKEND -> {
                    // The branches are tested in order, so an error matching several cases takes
                    // the first. For example, a 403 code carrying the UNAUTHENTICATED key yields
                    // UNAUTHENTICATED and keeps the cache.
                    val requestListener = GetTripSharingListener( { tripSharingResponse, error ->
                        if (error?.error?.errorKey == AuthenticationErrorKey.UNAUTHENTICATED.key) {
                            completion(GetTripSharingLinkStatus.UNAUTHENTICATED, null)
                        } else if (error?.error?.errorKey == AuthenticationErrorKey.FORBIDDEN.key || error?.code == 403) {
                            // A forbidden reply also discards any cached link and stops position
                            // sharing.
                            clearTripSharingLink()
                            completion(GetTripSharingLinkStatus.FORBIDDEN, null)
                        } else if (error?.error?.errorKey == GetTripSharingErrorKey.NO_ACTIVE_LINK.key) {
                            clearTripSharingLink()
                            this.syncCounter = 0
                            completion(GetTripSharingLinkStatus.NO_ACTIVE_LINK, null)
                        } else if (error?.error?.errorKey == SynchronizationErrorKey.BAD_FORMAT.key) {
                            // The request is resent while syncCounter is 0, 1 or 2, so three
                            // retries follow the first call. The fourth bad-format reply finds the
                            // counter at 3, resets it and reports FAILED_TO_GET_CACHE_ONLY.
                            if (this.syncCounter < 3) {
                                this.syncCounter++
                                retrieveTripSharingLink(SynchronizationType.BACKEND, completion)
                            } else {
                                this.syncCounter = 0
                                completion(GetTripSharingLinkStatus.FAILED_TO_GET_CACHE_ONLY, null)
                            }
                        } else if (error?.code == 200) {
                            clearTripSharingLink()
                            this.syncCounter = 0
                            completion(GetTripSharingLinkStatus.NO_ACTIVE_LINK, null)
                        } else if (error == null && tripSharingResponse != null) {
                            this.syncCounter = 0
                            // A valid reply is still rejected without TRIP_SHARING access, and the
                            // cache is cleared.
                            if (!DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
                                clearTripSharingLink()
                                completion(GetTripSharingLinkStatus.FORBIDDEN, null)
                            } else {
                                val tripSharingLink = CurrentTripSharingLink(
                                    tripSharingResponse.userLocationUrl,
                                    tripSharingResponse.urlCode,
                                    tripSharingResponse.startDate,
                                    tripSharingResponse.endDate
                                )
                                // Stores the link so that CACHE_ONLY calls and updateTripSharing
                                // can read it.
                                DriveKitSharedPreferencesUtils.saveJSON(
                                    "drivekit-trip-sharing-data",
                                    tripSharingLink,
                                    true)
                                // Runs after saving so that the mode check sees the new link and
                                // turns sharing on during a running trip.
                                updateTripSharing()
                                // The completion receives null even on success; the link can then
                                // only be read from the cache.
                                completion(GetTripSharingLinkStatus.SUCCESS, null)
                            }
                        } else if (error == null && tripSharingResponse == null) {
                            clearTripSharingLink()
                            this.syncCounter = 0
                            completion(GetTripSharingLinkStatus.NO_ACTIVE_LINK, null)
                        } else {
                            this.syncCounter = 0
                            // Remaining errors report NO_ACTIVE_LINK only for status 404, and
                            // unlike the earlier branches they leave the cache untouched.
                            if (error?.error?.status == 404) {
                                completion(GetTripSharingLinkStatus.NO_ACTIVE_LINK, null)
                            } else {
                                completion(GetTripSharingLinkStatus.FAILED_TO_GET_CACHE_ONLY, null)
                            }
                        }
                    })
                    // The listener is registered before the request is added, under the same tag
                    // the request carries.
                    NetworkingTaskManager.registerRequestListener("drivekit-trip-sharing-retrieve", requestListener)
                    NetworkingTaskManager.addRequest(
                        Method.GET, TripUrls.sharedLocationUrl,
                        "drivekit-trip-sharing-retrieve", null, null, "", true
                    )
                }
                SynchronizationType.CACHE_ONLY -> {
                    // This path checks access but not expiry itself. getCachedTripSharingLink
                    // handles expiry, so SUCCESS can arrive with a null link.
                    if (!DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
                        completion(GetTripSharingLinkStatus.FORBIDDEN, null)
                    } else {
                        val link = getCachedTripSharingLink()
                        completion(GetTripSharingLinkStatus.SUCCESS, link)
                    }
                }
            }
        }
    }

    fun updateTripSharing() {
        // Nothing happens unless a trip is running. During a trip, the TRIP_SHARING mode follows
        // whether an unexpired cached link exists.
        if (DriveKitTripAnalysis.isTripRunning()) {
            if (DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
                if (TripSharingLinkManager.getCachedTripSharingLink() != null) {
                    SharePositionController.positions
                    SharePositionController.addMode(TripSharingEventType.TRIP_SHARING)
                } else {
                    SharePositionController.positions
                    SharePositionController.removeMode(TripSharingEventType.TRIP_SHARING)
                }
            } else {
                // Without access the cache is cleared, which also removes the sharing mode.
                clearTripSharingLink()
            }
        }
    }

    /**
     * Reads the stored link and deletes it if its end date has passed. For example, an endDate one
     * second before now logs the expiry, clears the cache and returns null.
     */
    fun getCachedTripSharingLink(): CurrentTripSharingLink? {
        var link = DriveKitSharedPreferencesUtils.getSerializable(
            "drivekit-trip-sharing-data",
            CurrentTripSharingLink::class.java)
        link?.let {
            if (it.endDate.time < System.currentTimeMillis()) {
                DriveKitLog.i("DriveKit Trip Analysis", "Local trip sharing link is expired")
                clearTripSharingLink()
                link = null
            }
        }
        return link
    }

    /**
     * Removes the stored link and the TRIP_SHARING mode together, so position sharing stops
     * whenever the cached link is dropped.
     */
    internal fun clearTripSharingLink() {
        DriveKitSharedPreferencesUtils.remove(
            "drivekit-trip-sharing-data",
            true)
        SharePositionController.positions
        SharePositionController.removeMode(TripSharingEventType.TRIP_SHARING)
    }
}
