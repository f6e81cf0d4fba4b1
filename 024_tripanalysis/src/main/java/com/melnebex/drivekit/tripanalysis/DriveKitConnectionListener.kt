/*
 * Reacts to core connection events for trip analysis, and only onConnected does any work. It
 * requests the trip-sharing link, with EmptyLinkCallback as the callback, only when TRIP_SHARING
 * access is granted. It then launches RegisterMotionListenerAction on the coroutine scope of
 * DriveKitTripAnalysis.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.access.AccessType
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.driver.UpdateUserIdStatus
import com.melnebex.drivekit.core.driver.deletion.DeleteAccountStatus
import com.melnebex.drivekit.core.networking.DriveKitListener
import com.melnebex.drivekit.core.networking.RequestError
import kotlinx.coroutines.launch

internal class DriveKitConnectionListener : DriveKitListener {
    override fun onConnected() {
        if (DriveKitAccess.hasAccess(AccessType.TRIP_SHARING)) {
            DriveKitTripAnalysis.tripSharing.getLink(callback = EmptyLinkCallback)
        }

        DriveKitTripAnalysis.coroutineScope.launch {
            // The action is built and invoked inside the launched coroutine, so onConnected
            // returns without waiting for the registration.
            RegisterMotionListenerAction()()
        }
    }

    override fun onDisconnected() {
        //Do nothing
    }

    override fun onAccountDeleted(status: DeleteAccountStatus) {
        //Do nothing
    }

    override fun userIdUpdateStatus(status: UpdateUserIdStatus, oldUserId: String?) {
        //Do nothing
    }

    override fun onAuthenticationError(errorType: RequestError) {
        //Do nothing
    }
}
