package com.melnebex.drivekit.challenge

/**
 * Held in DriveKitChallenge.listeners through addListener and removeListener.
 */
interface DriveKitChallengeListener {
    /**
     * Method called when challenge list is updated
     */
    fun challengesUpdated()
}
