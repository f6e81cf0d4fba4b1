package com.melnebex.drivekit.driverdata.trip

/**
 * Listener to delete a trip locally and remotely.
 */
interface TripDeleteQueryListener {

    /**
     * Callback of end deleting a trip.
     * @param status true if the trip has been successfully deleted, false otherwise.
     */
    fun onResponse(status: Boolean)
}
