/*
 * Deletes a supplied TripWithRelations through DbTripAccess, holding it from construction until
 * invoked.
 */
package com.melnebex.drivekit.dbtripaccess

import com.melnebex.drivekit.databaseutils.entity.TripWithRelations

internal class DeleteTripWithRelations(private val trip: TripWithRelations) {
    suspend operator fun invoke() {
        DbTripAccess.deleteTripKtx(trip)
    }
}
