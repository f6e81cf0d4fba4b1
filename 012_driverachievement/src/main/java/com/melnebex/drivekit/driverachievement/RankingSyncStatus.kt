package com.melnebex.drivekit.driverachievement

/**
 * Status of a ranking request.
 *
 * @see DriveKitDriverAchievement.getRanking
 */
enum class RankingSyncStatus {
    NO_ERROR,
    CACHE_DATA_ONLY,
    FAILED_TO_SYNC_RANKING_CACHE_ONLY,
    USER_NOT_RANKED
}
