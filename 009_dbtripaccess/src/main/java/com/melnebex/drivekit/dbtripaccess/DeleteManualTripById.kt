/*
 * Deletes one manual trip by id through DbTripAccess when invoked.
 */
package com.melnebex.drivekit.dbtripaccess

internal class DeleteManualTripById(private val tripId: String) {
    suspend operator fun invoke() {
        DbTripAccess.deleteManualTripKtx(tripId)
    }
}
