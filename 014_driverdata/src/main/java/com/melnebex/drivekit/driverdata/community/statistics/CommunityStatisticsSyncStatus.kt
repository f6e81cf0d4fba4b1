package com.melnebex.drivekit.driverdata.community.statistics

/**
 * Outcome of fetching community statistics from the backend. It covers only the sync, not the
 * cache.
 */
enum class CommunityStatisticsSyncStatus {
    SUCCESS,

    /**
     * DriveKit data module failed to fetch community statistics because of invalid user id or
     * lack of authentication has been thrown by the backend
     */
    INVALID_DATA,

    /**
     * DriveKit data module failed to fetch community statistics because of backend issue or internet issue.
     */
    FAILED_TO_SYNC_COMMUNITY_STATISTICS

}
