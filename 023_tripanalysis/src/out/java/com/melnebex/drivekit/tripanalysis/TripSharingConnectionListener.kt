/*
 * Reacts to DriveKit connection events for trip sharing. Only a successful connection does
 * anything: it refreshes the sharing link when the user has trip sharing access. Disconnection,
 * authentication errors, account deletion and user id updates are ignored.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.driver.UpdateUserIdStatus
import com.melnebex.drivekit.core.driver.deletion.DeleteAccountStatus
import com.melnebex.drivekit.core.networking.DriveKitListener
import com.melnebex.drivekit.core.networking.RequestError

internal class TripSharingConnectionListener : DriveKitListener {

    override fun onConnected() {
        if (DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
            // The result is discarded by an empty callback. The call matters only for what getLink
            // does as a side effect.
            DriveKitTripAnalysis.tripSharing.getLink { _, _ -> }
        }
    }

    override fun onDisconnected() {}

    override fun onAuthenticationError(errorType: RequestError) {}

    override fun onAccountDeleted(status: DeleteAccountStatus) {}

    override fun userIdUpdateStatus(status: UpdateUserIdStatus, userId: String?) {}
}
