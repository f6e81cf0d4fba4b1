package com.melnebex.drivekit.motionutils.api

/**
 * This Enum is the different Type of sampled motions
 * @param rawValue the activity type code of Play services' DetectedActivity
 */
enum class DKMotionSamplingType(val rawValue : Int) {
    IN_VEHICLE(0),
    ON_BICYCLE(1),
    ON_FOOT(2),
    STILL(3),
    UNKNOWN(4),
    WALKING(7),
    RUNNING(8)
}
