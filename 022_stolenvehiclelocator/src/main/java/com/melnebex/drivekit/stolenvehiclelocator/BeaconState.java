package com.melnebex.drivekit.stolenvehiclelocator;

/**
 * Enum class that contains a list of different potential states (IN_BUFFER, IN_BUFFER_EXPIRED, ...)
 */
public enum BeaconState {
    IN_BUFFER,
    IN_BUFFER_EXPIRED,
    /**
     * Declaration order fixes each constant's ordinal; reordering changes ordinal values.
     */
    NEW_BEACON
}
