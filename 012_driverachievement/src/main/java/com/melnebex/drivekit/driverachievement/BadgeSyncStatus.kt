package com.melnebex.drivekit.driverachievement

/**
 * Status of a badges request.
 *
 * @see DriveKitDriverAchievement.getBadges
 */
enum class BadgeSyncStatus {
    NO_ERROR,
    CACHE_DATA_ONLY,
    FAILED_TO_SYNC_BADGES_CACHE_ONLY
}
