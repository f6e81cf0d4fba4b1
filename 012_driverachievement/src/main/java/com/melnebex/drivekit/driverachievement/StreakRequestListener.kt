/*
 * Turns a streak response list into Streak entities and saves them, then tells the optional
 * StreaksSyncCallback whether the sync worked. Each response item maps to one Streak, with its
 * best and current results copied field by field. Errors are logged and reported as false without
 * touching stored data.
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

internal class StreakRequestListener : RequestListener<Any>(StreakResponseListTypeToken().type) {

    /**
     * Set this before the request completes. If it is null, results are still saved but nobody is
     * notified.
     */
    var listener: StreaksSyncCallback? = null

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Achievement",
            "Failed to synchronize Streaks with status code : $statusCode, errorType : $errorType and message : $message")
        listener?.notifyResponse(false)
    }

    override fun onResponse(response: Any) {
        // The cast relies on StreakResponseListTypeToken, which was passed to the superclass.
        response as List<StreakResponse>
        val streakList: MutableList<Streak> = mutableListOf()
        response.forEach {
            // The theme string is turned into a StreakTheme through getEnum. Its handling of
            // unknown values lives in StreakTheme.
            val streak = Streak(
                theme = StreakTheme.getEnum(it.theme),
                best = StreakResult(
                    distance = it.best.distance,
                    duration = it.best.duration,
                    startDate = it.best.startDate,
                    endDate = it.best.endDate,
                    tripNumber = it.best.tripNumber
                ),
                current = StreakResult(
                    distance = it.current.distance,
                    duration = it.current.duration,
                    startDate = it.current.startDate,
                    endDate = it.current.endDate,
                    tripNumber = it.current.tripNumber
                )
            )
            streakList.add(streak)
        }
        // An empty response saves nothing, so stored streaks stay as they were, yet it is still
        // reported as a success.
        if (streakList.isNotEmpty()) DbAchievementAccess.saveStreaks(streakList)
        listener?.notifyResponse(true)
    }
}
