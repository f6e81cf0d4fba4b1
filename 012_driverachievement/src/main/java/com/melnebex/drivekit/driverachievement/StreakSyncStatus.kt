package com.melnebex.drivekit.driverachievement

/**
 * Status of a streaks request.
 *
 * @see DriveKitDriverAchievement.getStreaks
 */
enum class StreakSyncStatus {
    NO_ERROR,
    CACHE_DATA_ONLY,
    FAILED_TO_SYNC_STREAKS_CACHE_ONLY
}
