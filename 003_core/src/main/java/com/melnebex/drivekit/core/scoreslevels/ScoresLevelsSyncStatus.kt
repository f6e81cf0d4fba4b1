package com.melnebex.drivekit.core.scoreslevels

/**
 * Represents the status of Scores Levels synchronisation.
 *
 */
enum class ScoresLevelsSyncStatus {
    SUCCESS,
    INVALID_DATA,
    FAILED_TO_UPDATE_SCORES_LEVELS
}
