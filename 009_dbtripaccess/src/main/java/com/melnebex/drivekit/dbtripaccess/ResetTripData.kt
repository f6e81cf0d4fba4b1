/*
 * Deletes all trips, then all routes, then all manual trips from the DriveKit database, each
 * suspending call finishing before the next starts.
 */
package com.melnebex.drivekit.dbtripaccess

import com.melnebex.drivekit.core.DriveKit

internal class ResetTripData {
    suspend operator fun invoke() {
        DriveKit.driveKitDatabase.deleteAllTripsKtx()
        DriveKit.driveKitDatabase.deleteAllRoutesKtx()
        DriveKit.driveKitDatabase.deleteAllManualTripsKtx()
    }
}
