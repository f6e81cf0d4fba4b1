package com.melnebex.drivekit.stolenvehiclelocator.api.enum_

/**
 * Enumeration class for the addUuid failure Error Types.
 */
enum class DKAddUuidErrorType {
    /**
     * Error that happens if the DKStolenVehicleLocator service has not been initialized yet.
     */
    DRIVEKIT_NOT_INITIALIZED,

    /**
     * Error that happens when the UUID format is invalid.
     */
    INVALID_UUID_FORMAT,

    /**
     * Error that happens when the UUID is already in the list.
     */
    UUID_ALREADY_ADDED,

    /**
     * Error that happens when the maximum number of UUIDs has been reached.
     */
    TOTAL_UUID_LIMIT_REACHED
}
