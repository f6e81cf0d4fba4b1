/*
 * Room DAO for the vehicle table: it inherits the BaseDao operations and adds a suspending query
 * that empties the table.
 */
package com.melnebex.drivekit.databaseutils.dao.vehicle

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.Vehicle

@Dao
abstract class VehicleDao : BaseDao<Vehicle> {
    @Query("DELETE FROM vehicle")
    abstract suspend fun clearTable()
}
