package com.melnebex.drivekit.challenge

import com.melnebex.drivekit.databaseutils.entity.Challenge

/**
 * Also answered straight from the database when a list sync is already running or skipped.
 */
interface ChallengesQueryListener {
    /**
     * Method called when the challenge list sync action is completed.
     *
     * @param challengesSyncStatus Status corresponding to the result of the synchronization
     * @param challenges List of challenges
     */
    fun onResponse(challengesSyncStatus: ChallengesSyncStatus, challenges: List<Challenge>)
}
