package com.melnebex.drivekit.driverdata.driverprofile

/**
 * Kind of a common trip: the server's "MOST_FREQUENT", any other value is UNKNOWN.
 */
enum class DKCommonTripType {
    MOST_FREQUENT,
    UNKNOWN
}
