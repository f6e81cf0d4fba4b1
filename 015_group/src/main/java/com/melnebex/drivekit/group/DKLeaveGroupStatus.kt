package com.melnebex.drivekit.group

/**
 * Status returned by [DriveKitGroup.leaveGroup].
 */
enum class DKLeaveGroupStatus {
    SUCCESS,
    FAILED_TO_LEAVE,
    /**
     * Mapped from HTTP 404; HTTP 400 maps to NOT_IN_GROUP.
     */
    GROUP_NOT_FOUND,
    NOT_IN_GROUP
}
