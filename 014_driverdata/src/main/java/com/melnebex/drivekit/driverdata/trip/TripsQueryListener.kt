package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.databaseutils.entity.Trip

/**
 * Listener to get all trips from the local database.
 */
interface TripsQueryListener {

    /**
     * Callback of end getting all trips.
     * @param status NO_ERROR if the trip list has been successfully retrieved, or a synchronisation issue if the last remote synchronisation has failed.
     * @param trips The list of all trips from the local database.
     */
    fun onResponse(status: TripsSyncStatus, trips: List<Trip>)
}
