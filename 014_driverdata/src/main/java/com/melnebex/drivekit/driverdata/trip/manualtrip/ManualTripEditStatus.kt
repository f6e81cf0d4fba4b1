/*
 * Edit outcome used by the condition, evaluation, information and maneuver callbacks.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

enum class ManualTripEditStatus {
    SUCCESS,
    FAILED,
    TRIP_NOT_FOUND
}
