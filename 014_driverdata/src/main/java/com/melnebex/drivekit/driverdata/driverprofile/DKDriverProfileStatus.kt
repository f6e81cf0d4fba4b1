/*
 * The four answers a driver-profile request can give; DriverAnalysisTest reaches each one.
 */
package com.melnebex.drivekit.driverdata.driverprofile

/**
 * Result of getDriverProfile.
 */
enum class DKDriverProfileStatus {
    SUCCESS,
    FAILED_TO_SYNC_DRIVER_PROFILE_CACHE_ONLY,
    NO_DRIVER_PROFILE_YET,
    FORBIDDEN_ACCESS
}
