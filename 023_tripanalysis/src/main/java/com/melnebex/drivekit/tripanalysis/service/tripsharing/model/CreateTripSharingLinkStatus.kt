/*
 * Lists the possible outcomes of a request to create a trip sharing link.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing.model

enum class CreateTripSharingLinkStatus {
    SUCCESS,
    ERROR,
    USER_NOT_CONNECTED,
    INVALID_DURATION,
    UNAUTHENTICATED,
    FORBIDDEN,
    ACTIVE_LINK_ALREADY_EXISTS
}
