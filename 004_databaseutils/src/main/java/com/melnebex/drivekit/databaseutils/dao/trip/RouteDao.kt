/*
 * Room access to route rows, which are deleted and updated by itinId; clearTable removes every row
 * in one write transaction.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.Route

@Dao
abstract class RouteDao : BaseDao<Route> {
    @Query("DELETE FROM route")
    abstract suspend fun clearTable()
}
