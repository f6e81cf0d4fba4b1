package com.melnebex.drivekit.driverdata.driverprofile

/**
 * The driver's usual trip distance, from the profile's "distance" value.
 */
enum class DKDistanceProfile {
    VERY_SHORT,
    SHORT,
    MEDIUM,
    LONG,
    VERY_LONG
}
