package com.melnebex.drivekit.core.driver

/**
 * Lists the five outcomes a user ID update can report.
 */
enum class UpdateUserIdStatus {
    UPDATED,
    FAILED_TO_UPDATE,
    INVALID_USER_ID,
    ALREADY_USED,
    SAVED_FOR_REPOST
}
