package com.melnebex.drivekit.stolenvehiclelocator.api.enum_

/**
 * Enumeration class for the disableScan failure Error Types.
 */
enum class DKDisableScanErrorType {
    /**
     * Error that happens if the DKStolenVehicleLocator service has not been initialized yet.
     */
    DRIVEKIT_NOT_INITIALIZED,

    /**
     * Error that happens if the user is not connected to DriveKit.
     */
    USER_NOT_CONNECTED,

    /**
     * Error that happens when the scan is already disabled.
     */
    SCAN_ALREADY_DISABLED
}
