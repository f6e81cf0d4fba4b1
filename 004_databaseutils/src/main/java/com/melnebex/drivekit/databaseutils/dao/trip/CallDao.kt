/*
 * Room access object for Call rows, extending BaseDao with a table-wide delete.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.Call

@Dao
abstract class CallDao : BaseDao<Call> {
    /**
     * Empties the call table in a single statement.
     */
    @Query("DELETE FROM call")
    abstract suspend fun clearTable()
}
