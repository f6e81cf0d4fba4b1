/*
 * Trip sharing link callback that ignores both status and link, for callers that need a callback
 * but no result handling.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.DKTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus

internal object NoOpTripSharingLinkCallback : (GetTripSharingLinkStatus, DKTripSharingLink?) -> Unit {
    override fun invoke(status: GetTripSharingLinkStatus, response: DKTripSharingLink?) {
        // no-op
    }
}
