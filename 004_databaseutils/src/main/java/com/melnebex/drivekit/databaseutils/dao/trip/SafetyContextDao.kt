/*
 * Room access to safety context rows, which are deleted and updated by uniqueId; inserting a
 * uniqueId of 0 stores null, and clearTable empties the table.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.SafetyContext

@Dao
abstract class SafetyContextDao : BaseDao<SafetyContext> {
    @Query("DELETE FROM safetyContext")
    abstract suspend fun clearTable()
}
