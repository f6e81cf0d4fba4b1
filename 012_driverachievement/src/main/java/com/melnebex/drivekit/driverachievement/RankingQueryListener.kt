/*
 * Callback receiving a ranking with its RankingSyncStatus; cache reads pass CACHE_DATA_ONLY.
 */
package com.melnebex.drivekit.driverachievement

import com.melnebex.drivekit.databaseutils.entity.Ranking

interface RankingQueryListener {
    fun onResponse(rankingSyncStatus: RankingSyncStatus, ranking: Ranking)
}
