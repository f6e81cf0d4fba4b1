package com.melnebex.drivekit.challenge

/**
 * This enum class list the synchronization statuses for the challenge detail sync action.
 *
 * @see DriveKitChallenge.getChallengeDetail
 */
enum class ChallengeDetailSyncStatus {
    SUCCESS,
    CACHE_DATA_ONLY,
    FAILED_TO_SYNC_CHALLENGE_DETAIL_CACHE_ONLY,
    SYNC_ALREADY_IN_PROGRESS,
    CHALLENGE_NOT_FOUND
}
