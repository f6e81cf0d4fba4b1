package com.melnebex.drivekit.group

/**
 * Status returned by [DriveKitGroup.joinGroup].
 */
enum class DKJoinGroupStatus {
    SUCCESS,
    FAILED_TO_JOIN,
    /**
     * Mapped from HTTP 404; HTTP 400 maps to ALREADY_JOINED.
     */
    GROUP_NOT_FOUND,
    ALREADY_JOINED
}
