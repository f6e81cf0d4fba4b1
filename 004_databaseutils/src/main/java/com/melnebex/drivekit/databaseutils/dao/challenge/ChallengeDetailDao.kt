/*
 * Room DAO for ChallengeDetail rows, which inherits BaseDao's generic operations and adds
 * clearTable, a suspending call that deletes every row.
 */
package com.melnebex.drivekit.databaseutils.dao.challenge

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.ChallengeDetail

@Dao
abstract class ChallengeDetailDao : BaseDao<ChallengeDetail> {
    @Query("DELETE FROM `challengedetail`")
    abstract suspend fun clearTable()
}
