package com.melnebex.drivekit.driverdata.trip

/**
 * Listener to update user trip cities.
 */
interface TripCitiesQueryListener {

    /**
     * Callback of end requesting user trip cities.
     * @param status true if the cities was updated with success, false otherwise.
     */
    fun onResponse(status: Boolean)
}
