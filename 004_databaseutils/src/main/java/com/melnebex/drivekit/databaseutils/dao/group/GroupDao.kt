/*
 * Room access object for DKGroup rows, with the shared writes inherited from BaseDao.
 */
package com.melnebex.drivekit.databaseutils.dao.group

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.DKGroup

@Dao
abstract class GroupDao : BaseDao<DKGroup> {
    /**
     * Removes every row of the dkgroup table in one statement.
     */
    @Query("DELETE FROM `dkgroup`")
    abstract suspend fun clearTable()
}
