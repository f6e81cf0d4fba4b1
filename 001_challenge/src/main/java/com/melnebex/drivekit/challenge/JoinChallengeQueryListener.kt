package com.melnebex.drivekit.challenge

/**
 * Receives the result of the PUT request queued by joinChallenge.
 */
interface JoinChallengeQueryListener {
    /**
     * Method called when the join challenge action is completed.
     *
     * @param joinChallengeSyncStatus Status corresponding to the result of the synchronization
     * @see JoinChallengeSyncStatus
     */
    fun onResponse(joinChallengeSyncStatus: JoinChallengeSyncStatus)
}
