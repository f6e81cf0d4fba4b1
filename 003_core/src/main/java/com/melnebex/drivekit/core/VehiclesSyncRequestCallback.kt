/*
 * Callback for a vehicles sync request that stores the request's identifier when the sync
 * succeeds.
 */
package com.melnebex.drivekit.core

internal class VehiclesSyncRequestCallback(
    private val identifier: String
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = handleSyncResult(success)

    private fun handleSyncResult(success: Boolean) {
        if (success) {
            DriveKitLog.i(
                "DriveKit Core",
                "Vehicles sync request $identifier has been succeeded."
            )
            DriveKitSharedPreferencesUtils.setString("drivekit-vehicles-sync-request-identifier", identifier)
        }
        // Cleared on both success and failure, so a failed request leaves no pending identifier
        // and does not change the stored one.
        VehicleSyncEventHandler.syncRequestIdentifier = null
    }
}
