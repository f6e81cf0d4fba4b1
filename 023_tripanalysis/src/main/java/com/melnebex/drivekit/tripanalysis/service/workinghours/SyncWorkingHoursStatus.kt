package com.melnebex.drivekit.tripanalysis.service.workinghours

/**
 * The status of the synchronization of [DKWorkingHours].
 *
 */
enum class SyncWorkingHoursStatus {
    /**
     * Working hours successfully updated with data from server.
     */
    SUCCESS,
    /**
     * Working hours sync failed. Only cache data is available.
     */
    FAILED_TO_SYNC_CACHE_ONLY
}
