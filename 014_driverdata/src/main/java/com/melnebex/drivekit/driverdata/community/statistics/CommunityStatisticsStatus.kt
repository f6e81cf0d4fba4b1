package com.melnebex.drivekit.driverdata.community.statistics

/**
 * Outcome of reading community statistics. Non-success cases tell where the returned data came
 * from.
 */
enum class CommunityStatisticsStatus {

    SUCCESS,

    /**
     * Statistics have been retrieved from cache only.
     */
    CACHE_DATA_ONLY,

    /**
     * DriveKit data module failed to sync community statistics. Statistics have been retrieved from cache.
     */
    FAILED_TO_SYNC_COMMUNITY_STATISTICS_CACHE_ONLY,


    /**
     * The user is not connected to DriveKit.
     */
    USER_NOT_CONNECTED
}
