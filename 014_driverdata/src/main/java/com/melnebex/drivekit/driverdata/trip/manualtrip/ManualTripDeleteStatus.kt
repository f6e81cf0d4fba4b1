/*
 * Outcome of a delete: success, failure, or trip not found.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

enum class ManualTripDeleteStatus {
    SUCCESS,
    FAILED,
    TRIP_NOT_FOUND
}
