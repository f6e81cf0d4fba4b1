package com.melnebex.drivekit.driverdata.driverprofile

/**
 * How often the driver drives, from the profile's "activity" value.
 */
enum class DKActivityProfile {
    LOW,
    MEDIUM,
    HIGH
}
