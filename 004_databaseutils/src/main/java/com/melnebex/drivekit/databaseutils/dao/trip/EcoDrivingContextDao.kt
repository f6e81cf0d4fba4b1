/*
 * Room DAO for EcoDrivingContext rows, adding a suspending wipe of the whole table to the BaseDao
 * operations.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext

@Dao
abstract class EcoDrivingContextDao : BaseDao<EcoDrivingContext> {
    /**
     * Has no WHERE clause, so it deletes every row; the generated implementation runs it in one
     * transaction.
     */
    @Query("DELETE FROM ecoDrivingContext")
    abstract suspend fun clearTable()
}
