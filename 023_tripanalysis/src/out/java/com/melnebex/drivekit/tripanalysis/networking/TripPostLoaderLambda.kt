/*
 * Reads every stored trip file on the IO dispatcher, keeps the trips that load, and returns them
 * ordered by PostGenericEndDateComparator.
 */
package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun readSortedTrips(): List<PostGeneric> {
    val paths = withContext(Dispatchers.IO) { listTripFiles() }
    val trips = mutableListOf<PostGeneric>()
    // Each file is read in its own IO switch, so a null read drops only that one trip.
    paths.forEach { path ->
        withContext(Dispatchers.IO) { readStoredTrip(path) }
            ?.let { trips += it }
    }
    return trips.sortedWith(PostGenericEndDateComparator())
}
