/*
 * Lists the outcomes reported when fetching the current trip sharing link.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing.model

enum class GetTripSharingLinkStatus {
    SUCCESS,
    FAILED_TO_GET_CACHE_ONLY,
    USER_NOT_CONNECTED,
    UNAUTHENTICATED,
    FORBIDDEN,
    NO_ACTIVE_LINK
}
