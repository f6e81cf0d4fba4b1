/*
 * Deletes a list of TripWithRelations in one DbTripAccess call; construct it, then invoke it
 * inside a coroutine.
 */
package com.melnebex.drivekit.dbtripaccess

import com.melnebex.drivekit.databaseutils.entity.TripWithRelations

internal class DeleteTripsWithRelations(private val trips: List<TripWithRelations>) {
    suspend operator fun invoke() {
        DbTripAccess.deleteTripsKtx(trips)
    }
}
