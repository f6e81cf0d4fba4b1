/*
 * Deletes the trip matching one itinId via DbTripAccess when invoked.
 */
package com.melnebex.drivekit.dbtripaccess

internal class DeleteTripByItinId(private val itinId: String) {
    suspend operator fun invoke() {
        DbTripAccess.deleteKtx(itinId)
    }
}
