/*
 * Result codes for an odometer sync; two of the cases name cache-only data.
 */
package com.melnebex.drivekit.vehicle.odometer

enum class OdometerSyncStatus {
    SUCCESS,
    FAILED_TO_SYNC_CACHE_DATA_ONLY,
    VEHICLE_NOT_FOUND,
    CACHE_DATA_ONLY
}
