package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.databaseutils.entity.Trip

/**
 * Listener to get a single trip from the local database.
 */
interface TripQueryListener {

    /**
     * Callback of end getting a trip.
     * @param status NO_ERROR if the trip has been successfully retrieved, or a synchronisation issue if the last remote synchronisation has failed.
     * @param trip The trip with the provided identifier in the local database.
     */
    fun onResponse(status: TripsSyncStatus, trip: Trip?)
}
