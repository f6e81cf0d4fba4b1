/*
 * Room data access for TripAdvice rows. Updates and deletes match rows by uniqueId, and inserts
 * replace conflicting rows.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.TripAdvice

@Dao
abstract class TripAdviceDao : BaseDao<TripAdvice> {
    /**
     * Deletes every stored advice in one transaction.
     */
    @Query("DELETE FROM tripAdvice")
    abstract suspend fun clearTable()
}
