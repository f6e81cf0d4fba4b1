package com.melnebex.drivekit.databaseutils.entity

/**
 * Maps each element through toTrip in order. An empty list gives an empty list.
 */
fun List<TripWithRelations>.toTrips(): List<Trip> {
    return this.map {
        it.toTrip()
    }
}
