/*
 * Lists the outcomes a join request can report to its caller.
 */
package com.melnebex.drivekit.challenge

enum class JoinChallengeSyncStatus {
    JOIN_SUCCESS,
    ALREADY_JOINED,
    CHALLENGE_NOT_FOUND,
    FAILED_TO_JOIN
}
