/*
 * Sync outcome: synced, cached data only, or sync failure falling back to cache.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

enum class ManualTripsSyncStatus {
        SUCCESS,
        CACHE_DATA_ONLY,
        FAILED_TO_SYNC_MANUAL_TRIPS_CACHE_ONLY
}
