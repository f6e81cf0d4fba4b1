/*
 * Room DAO for CoachingMessage rows, which adds to BaseDao's generic operations a clearTable call
 * that empties the table within one suspending transaction.
 */
package com.melnebex.drivekit.databaseutils.dao.coaching

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.CoachingMessage

@Dao
abstract class CoachingMessageDao : BaseDao<CoachingMessage> {
    @Query("DELETE FROM coachingMessage")
    abstract suspend fun clearTable()
}
