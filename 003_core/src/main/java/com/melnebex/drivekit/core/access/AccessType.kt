package com.melnebex.drivekit.core.access

/**
 * Enum representing the different access types for DriveKit.
 */
enum class AccessType {
    /**
     * Entries are cached by name, so renaming one breaks previously cached access rights.
     */
    CRASH_DETECTION,
    ECODRIVING,
    PHONE_DISTRACTION,
    PHONE_MOTION,
    SAFETY,
    SPEEDING,
    DRIVER_PROFILE,
    TRIP_SHARING
}
