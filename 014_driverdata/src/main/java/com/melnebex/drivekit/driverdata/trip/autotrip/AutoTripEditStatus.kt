/*
 * Outcomes of an auto trip edit; the listeners choose TRIP_NOT_FOUND on HTTP 404.
 */
package com.melnebex.drivekit.driverdata.trip.autotrip

enum class AutoTripEditStatus{
    SUCCESS, FAILED, TRIP_NOT_FOUND
}
