/*
 * Deletes the trips for a list of itinIds in one DbTripAccess call.
 */
package com.melnebex.drivekit.dbtripaccess

internal class DeleteTripsByItinIds(private val itinIds: List<String>) {
    suspend operator fun invoke() {
        DbTripAccess.deleteKtx(itinIds)
    }
}
