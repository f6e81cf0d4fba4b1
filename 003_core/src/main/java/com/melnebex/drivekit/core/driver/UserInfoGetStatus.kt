package com.melnebex.drivekit.core.driver

/**
 * Lists the three outcomes a user info fetch can report.
 */
enum class UserInfoGetStatus {
    SUCCESS, CACHE_DATA_ONLY, FAILED_TO_SYNC_USER_INFO_CACHE_ONLY
}
