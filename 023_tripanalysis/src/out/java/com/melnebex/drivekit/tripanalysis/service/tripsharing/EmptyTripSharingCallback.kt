/*
 * Supplies a retrieval completion callback that ignores its status and link, for callers that must
 * pass a callback but need no result.
 */
package com.melnebex.drivekit.tripanalysis.service.tripsharing

import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.DKTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus

object EmptyTripSharingCallback: (GetTripSharingLinkStatus, DKTripSharingLink?) -> Unit {
    override fun invoke(status: GetTripSharingLinkStatus, link: DKTripSharingLink?) {
        // do nothing
    }
}
