/*
 * Room DAO for Streak rows, keyed by theme; clearTable removes every streak in one write
 * transaction.
 */
package com.melnebex.drivekit.databaseutils.dao.achievement

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.Streak

@Dao
abstract class StreakDao : BaseDao<Streak> {
    @Query("DELETE FROM streak")
    abstract suspend fun clearTable()
}
