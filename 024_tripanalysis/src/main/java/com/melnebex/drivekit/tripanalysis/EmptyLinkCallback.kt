/*
 * Supplies a no-op callback with the trip-sharing link retrieval signature, ignoring both the
 * status and the possibly null link.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.DKTripSharingLink
import com.melnebex.drivekit.tripanalysis.service.tripsharing.model.GetTripSharingLinkStatus

internal object EmptyLinkCallback : (GetTripSharingLinkStatus, DKTripSharingLink?) -> Unit {

    override fun invoke(status: GetTripSharingLinkStatus, link: DKTripSharingLink?) {}

}
