/*
 * Room DAO for vehicleOdometer, adding to BaseDao a suspending query that deletes every row in
 * that table.
 */
package com.melnebex.drivekit.databaseutils.dao.vehicle

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer

@Dao
abstract class VehicleOdometerDao : BaseDao<VehicleOdometer> {
    @Query("DELETE FROM vehicleOdometer")
    abstract suspend fun clearTable()
}
