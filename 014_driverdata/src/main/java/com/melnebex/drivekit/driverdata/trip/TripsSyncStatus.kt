package com.melnebex.drivekit.driverdata.trip

/**
 * The status of trips synchronisation with the distant servers.
 */
enum class TripsSyncStatus {
    /**
     * Passed to query listeners together with trips read from the local database.
     */
    NO_ERROR,
    CACHE_DATA_ONLY,
    FAILED_TO_SYNC_TRIPS_CACHE_ONLY,
    FAILED_TO_SYNC_SAFETY_EVENTS,
    SYNC_ALREADY_IN_PROGRESS
}
