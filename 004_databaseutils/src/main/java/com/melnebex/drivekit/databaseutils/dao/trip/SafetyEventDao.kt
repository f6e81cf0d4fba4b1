/*
 * Room data access for SafetyEvent rows, built on the shared BaseDao operations.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.SafetyEvent

@Dao
abstract class SafetyEventDao : BaseDao<SafetyEvent> {
    /**
     * Deletes every row in the table, since there is no WHERE clause, so call it from a coroutine.
     */
    @Query("DELETE FROM safetyevent")
    abstract suspend fun clearTable()
}
