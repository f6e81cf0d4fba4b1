/*
 * Create outcome: success, failure or invalid input; ManualTripCreateSuspendLambda reports
 * SUCCESS.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

enum class ManualTripsCreateStatus {
        SUCCESS,
        FAILED,
        INVALID_DATA
}
