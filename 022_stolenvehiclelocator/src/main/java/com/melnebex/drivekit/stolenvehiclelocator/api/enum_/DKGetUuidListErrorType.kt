package com.melnebex.drivekit.stolenvehiclelocator.api.enum_

/**
 * Enumeration class for the getUuidList failure Error Types.
 */
enum class DKGetUuidListErrorType {
    /**
     * Error that happens if the DKStolenVehicleLocator service has not been initialized yet.
     */
    DRIVEKIT_NOT_INITIALIZED
}
