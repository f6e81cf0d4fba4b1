/*
 * Reads each stored trip file on the IO dispatcher, one file at a time, drops files that yield
 * null, and returns the trips sorted by PostGenericEndDateComparator.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTripList(): List<PostGeneric> {
    val tripFileNames = withContext(Dispatchers.IO) {
        TripFileListing.listTripFiles()
    }

    val tripList = mutableListOf<PostGeneric>()
    tripFileNames.forEach { tripFileName ->
        val trip = withContext(Dispatchers.IO) {
            PostGenericFileReader(tripFileName).readPostGeneric()
        }
        trip?.let {
            tripList.add(it)
        }
    }

    return tripList.sortedWith(PostGenericEndDateComparator())
}
