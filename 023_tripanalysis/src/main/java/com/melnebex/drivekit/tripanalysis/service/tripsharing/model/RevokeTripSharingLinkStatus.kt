/*
 * Lists the possible outcomes of a request to revoke the active sharing link.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing.model

enum class RevokeTripSharingLinkStatus {
    SUCCESS,
    ERROR,
    USER_NOT_CONNECTED,
    UNAUTHENTICATED,
    FORBIDDEN,
    NO_ACTIVE_LINK
}
