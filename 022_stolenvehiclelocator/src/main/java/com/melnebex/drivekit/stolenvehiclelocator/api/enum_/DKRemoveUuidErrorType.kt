package com.melnebex.drivekit.stolenvehiclelocator.api.enum_

/**
 * Enumeration class for the removeUuid failure Error Types.
 */
enum class DKRemoveUuidErrorType {
    /**
     * Error that happens if the DKStolenVehicleLocator service has not been initialized yet.
     */
    DRIVEKIT_NOT_INITIALIZED,

    /**
     * Error that happens when the UUID format is invalid.
     */
    INVALID_UUID_FORMAT,

    /**
     * Error that happens when the UUID is not found in the list.
     */
    UUID_NOT_FOUND
}
