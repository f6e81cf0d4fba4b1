/*
 * Room DAO for the badge table: it inherits the shared writes and raw reads, and adds one
 * statement that deletes every row.
 */
package com.melnebex.drivekit.databaseutils.dao.achievement

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.Badge

@Dao
abstract class BadgeDao : BaseDao<Badge> {
    @Query("DELETE FROM badge")
    abstract suspend fun clearTable()
}
