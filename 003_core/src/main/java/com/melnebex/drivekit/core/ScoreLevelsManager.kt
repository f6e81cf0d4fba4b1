/*
 * Holds the score level thresholds for each score type, loaded from preferences or taken from the
 * defaults. When the user is connected and the last update is missing or more than a week old, it
 * queues a network refresh. ScoresLevelsRequestListener is registered under the identifier used
 * for that request.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.scoreslevels.DKScore
import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.core.scoreslevels.ScoresLevelsSyncStatus

internal object ScoreLevelsManager {
    /**
     * Initialised when the object is first accessed; an empty or missing stored list falls back to
     * defaultScoreLevels.
     */
    var scoreLevels: List<DKScore> = DriveKitSharedPreferencesUtils.getSerializableList<DKScore>(
        key = "drivekit-scores-levels", clazz = DKScoreListType().type
    ).ifEmpty {
        defaultScoreLevels()
    }

    internal fun refreshScoreLevels() {
        if (DriveKit.isUserConnected()) {
            val lastUpdate: Long = DriveKitSharedPreferencesUtils.getLong("drivekit-scores-levels-last-update")
            // A lastUpdate of 0 means the levels were never fetched; 604800000 is 7 × 24 × 3600 ×
            // 1000 ms.
            if (lastUpdate == 0L || (System.currentTimeMillis() - lastUpdate) > 604800000) { // one week in millis
                // The sync listener's onComplete does nothing, so the outcome of this refresh is
                // reported to no caller.
                val listener = ScoresLevelsRequestListener(object : ScoresLevelsSyncListener {
                    override fun onComplete(status: ScoresLevelsSyncStatus) {}
                })
                NetworkingTaskManager.registerRequestListener("drivekit-update-scores-levels", listener)
                NetworkingTaskManager.addRequest(
                    Method.GET,
                    ApiEndpoints.levelsUrl,
                    "drivekit-update-scores-levels",
                    null, null, null, true
                )
            }
        }
    }

    /**
     * Runs the refresh; score levels are fetched when none were fetched in the last week.
     */
    internal fun sync() = refreshScoreLevels()

    /**
     * Checks every score instead of stopping at the first bad one, so each invalid score is
     * logged; an empty list is valid.
     */
    internal fun validateScoreLevels(scores: List<DKScore>): Boolean {
        var isValid = true
        scores.forEach { score ->
            if (score.levels.size != 8) {
                isValid = false
                DriveKitLog.e(
                    "DriveKit Core",
                    "Invalid values count for ${score.type}: was ${score.levels.size}, expected 8"
                )
            }
        }
        return isValid
    }

    /**
     * Each type has eight ascending thresholds ending at 10.0, which passes validateScoreLevels.
     */
    internal fun defaultScoreLevels(): List<DKScore> = listOf(
        DKScore(DKScoreType.SAFETY, listOf(3.0, 6.0, 7.5, 8.5, 9.0, 9.5, 9.8, 10.0)),
        DKScore(DKScoreType.ECO_DRIVING, listOf(4.0, 6.3, 6.8, 7.4, 7.8, 8.5, 9.3, 10.0)),
        DKScore(DKScoreType.DISTRACTION, listOf(0.0, 4.0, 6.0, 7.0, 8.0, 9.0, 9.5, 10.0)),
        DKScore(DKScoreType.SPEEDING, listOf(0.0, 4.0, 6.0, 7.5, 8.5, 9.0, 9.5, 10.0))
    )
}
