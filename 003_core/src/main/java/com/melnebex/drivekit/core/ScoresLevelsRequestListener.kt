/*
 * Receives the scores levels sync response, rebuilds the four score types from sorted level
 * values, and persists them only if ScoreLevelsManager accepts them. Every outcome (request
 * failure, invalid data or success) reports one ScoresLevelsSyncStatus to the caller's listener.
 * It then unregisters the drivekit-update-scores-levels request listener.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.core.scoreslevels.DKScore
import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.core.scoreslevels.ScoresLevelsResponse
import com.melnebex.drivekit.core.scoreslevels.ScoresLevelsSyncStatus

import java.util.Date

class ScoresLevelsRequestListener(private val listener: ScoresLevelsSyncListener) :
    RequestListener<ScoresLevelsResponse>(ScoresLevelsResponseType().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Core", "Score levels sync request failed " +
                    "with status code $statusCode and message : $message"
        )

        val globalSyncStatus = ScoresLevelsSyncStatus.FAILED_TO_UPDATE_SCORES_LEVELS
        listener.onComplete(globalSyncStatus)
        NetworkingTaskManager.unregisterRequestListener("drivekit-update-scores-levels")
    }

    override fun onResponse(response: ScoresLevelsResponse) {
        DriveKitLog.i("DriveKit Core", "Scores level sync request success")
        // The last-update time is stored before validation, so it is set even when the data turns
        // out to be invalid.
        DriveKitSharedPreferencesUtils.setLong(
            "drivekit-scores-levels-last-update",
            Date().time
        )

        // Each list is put in its natural ascending order before validation, so the order sent by
        // the server does not matter.
        val scoreSafety = DKScore(DKScoreType.SAFETY, response.safety.sorted())
        val scoreEcoDriving = DKScore(DKScoreType.ECO_DRIVING, response.ecoDriving.sorted())
        val scoreDistraction = DKScore(DKScoreType.DISTRACTION, response.distraction.sorted())
        val scoreSpeeding = DKScore(DKScoreType.SPEEDING, response.speeding.sorted())
        val scoreLevels: List<DKScore> =
            listOf(scoreSafety, scoreEcoDriving, scoreDistraction, scoreSpeeding)

        if (ScoreLevelsManager.validateScoreLevels(scoreLevels)) {
            // The preferences copy and the in-memory scoreLevels are updated together, and only
            // for valid data. With invalid data both keep their previous value.
            DriveKitSharedPreferencesUtils.setSerializableList(
                key = "drivekit-scores-levels",
                entity = scoreLevels
            )
            ScoreLevelsManager.scoreLevels = scoreLevels

            val globalSyncStatus = ScoresLevelsSyncStatus.SUCCESS
            listener.onComplete(globalSyncStatus)
            NetworkingTaskManager.unregisterRequestListener("drivekit-update-scores-levels")
        } else {
            val globalSyncStatus = ScoresLevelsSyncStatus.INVALID_DATA
            listener.onComplete(globalSyncStatus)
            NetworkingTaskManager.unregisterRequestListener("drivekit-update-scores-levels")
        }
    }
}
