package com.melnebex.drivekit.challenge

/**
 * This enum class list the synchronization statuses for the challenge list sync action.
 *
 * @see DriveKitChallenge.getChallenges
 */
enum class ChallengesSyncStatus {
    /**
     * Synchronization has been successful
     */
    SUCCESS,
    /**
     * Synchronization has been done partially, e.g. some data about the list is obsolete (names of the challenges, description, etc...).
     */
    CACHE_DATA_ONLY,
    /**
     * Synchronization has failed. Locally stored data could be obsolete.
     */
    FAILED_TO_SYNC_CHALLENGES_CACHE_ONLY,
    /**
     * A synchronization process is already in progress
     */
    SYNC_ALREADY_IN_PROGRESS
}
