/*
 * Callback receiving the streak list with its StreakSyncStatus; cache reads pass CACHE_DATA_ONLY.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.databaseutils.entity.Streak

interface StreaksQueryListener {
    fun onResponse(streakSyncStatus: StreakSyncStatus, streaks: List<Streak>)
}
