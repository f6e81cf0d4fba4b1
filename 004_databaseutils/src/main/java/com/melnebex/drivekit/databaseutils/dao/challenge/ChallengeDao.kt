/*
 * Room DAO for Challenge rows, keyed by challengeId; clearTable deletes all challenges inside a
 * single transaction.
 */
package com.melnebex.drivekit.databaseutils.dao.challenge

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.Challenge

@Dao
abstract class ChallengeDao : BaseDao<Challenge> {
    @Query("DELETE FROM challenge")
    abstract suspend fun clearTable()
}
