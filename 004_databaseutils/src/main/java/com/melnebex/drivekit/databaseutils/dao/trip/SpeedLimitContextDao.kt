/*
 * Room data access for SpeedLimitContext rows. Inserts replace conflicting rows, and a uniqueId of
 * 0 is bound as null so the database picks the key.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext

@Dao
abstract class SpeedLimitContextDao : BaseDao<SpeedLimitContext> {
    /**
     * Empties the whole table in one transaction.
     */
    @Query("DELETE FROM speedLimitContext")
    abstract suspend fun clearTable()
}
