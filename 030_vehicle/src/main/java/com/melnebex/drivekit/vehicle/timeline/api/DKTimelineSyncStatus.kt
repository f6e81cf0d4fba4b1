/*
 * Enumerates sync status values, from success through setup, lookup and cache-only outcomes.
 */
package com.melnebex.drivekit.vehicle.timeline.api

enum class DKTimelineSyncStatus {
    SUCCESS,
    DRIVEKIT_NOT_INITIALIZED,
    USER_NOT_CONNECTED,
    VEHICLE_NOT_FOUND,
    TIMELINE_NOT_FOUND,
    CACHE_DATA_ONLY,
    FAILED_TO_SYNC_TIMELINE_CACHE_ONLY
}
