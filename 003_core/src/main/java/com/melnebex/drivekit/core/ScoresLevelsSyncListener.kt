package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.scoreslevels.ScoresLevelsSyncStatus

/**
 * Receives the outcome of a score levels synchronization.
 */
interface ScoresLevelsSyncListener {
    fun onComplete(status: ScoresLevelsSyncStatus)
}
