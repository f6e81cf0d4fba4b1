package com.melnebex.drivekit.vehicle.manager

/**
 * Outcome of a vehicle list query, passed to VehicleListQueryListener with the stored vehicles.
 */
enum class VehicleSyncStatus {
    NO_ERROR,
    CACHE_DATA_ONLY,
    FAILED_TO_SYNC_VEHICLES_CACHE_ONLY,
    SYNC_ALREADY_IN_PROGRESS
}
