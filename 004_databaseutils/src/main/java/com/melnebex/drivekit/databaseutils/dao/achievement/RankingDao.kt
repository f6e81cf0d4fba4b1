/*
 * Room DAO for Ranking rows on top of BaseDao; clearTable suspends and deletes every ranking row.
 */
package com.melnebex.drivekit.databaseutils.dao.achievement

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.Ranking

@Dao
abstract class RankingDao : BaseDao<Ranking> {
    @Query("DELETE FROM ranking")
    abstract suspend fun clearTable()
}
