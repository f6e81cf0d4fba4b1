package com.melnebex.drivekit.driverdata.driverprofile

/**
 * Confidence of the driver's distance estimation.
 */
enum class DKDriverDistanceEstimationConfidence {
    LOW,
    MEDIUM,
    HIGH
}
