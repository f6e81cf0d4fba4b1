/*
 * Handles the server reply to a streak request. On success it turns each StreakResponse into a
 * Streak with a best and a current result and saves them, and on error it only logs. Either way, a
 * waiting StreakSyncCallback, if one is set, receives the streaks then held in the database.
 * pendingCallback must be set before the reply arrives to get anything, and it is cleared through
 * DriveKitDriverAchievement.requestStreakListener before the callback runs.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Streak
import com.melnebex.drivekit.databaseutils.entity.StreakResult
import com.melnebex.drivekit.databaseutils.entity.StreakTheme
import com.melnebex.drivekit.dbachievementaccess.DbAchievementAccess
import com.melnebex.drivekit.driverachievement.streak.StreakResponse
import com.google.gson.reflect.TypeToken

class StreakSyncListener : RequestListener<Any?>(object : TypeToken<List<StreakResponse>>() {}.type) {

    var pendingCallback: StreakSyncCallback? = null

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Achievement",
            "Failed to synchronize Streaks with status code : $statusCode, errorType : $errorType and message : $message")

        pendingCallback?.let { callback ->
            DriveKitDriverAchievement.requestStreakListener.pendingCallback = null
            val streaks = DbAchievementAccess.findAllStreaks()
            // On failure the caller still gets whatever streaks are cached, flagged
            // FAILED_TO_SYNC_STREAKS_CACHE_ONLY.
            callback.listener.onResponse(StreakSyncStatus.FAILED_TO_SYNC_STREAKS_CACHE_ONLY, streaks)
        }
    }

    override fun onResponse(response: Any?) {
        val streakResponses = response as List<StreakResponse>
        val streaks = mutableListOf<Streak>()
        streakResponses.forEach {
            val bestResult =
                StreakResult(it.best.distance, it.best.duration, it.best.startDate, it.best.endDate, it.best.tripNumber)
            val currentResult =
                StreakResult(it.current.distance, it.current.duration, it.current.startDate, it.current.endDate, it.current.tripNumber)
            streaks.add(Streak(StreakTheme.getEnum(it.theme), bestResult, currentResult))
        }
        // An empty reply saves nothing and leaves the cached streaks as they are, yet the callback
        // below still reports NO_ERROR with them.
        if(streaks.isNotEmpty()) {
            DbAchievementAccess.saveStreaks(streaks)
        }

        pendingCallback?.let { callback ->
            DriveKitDriverAchievement.requestStreakListener.pendingCallback = null
            val dbStreaks = DbAchievementAccess.findAllStreaks()
            callback.listener.onResponse(StreakSyncStatus.NO_ERROR, dbStreaks)
        }
    }
}
