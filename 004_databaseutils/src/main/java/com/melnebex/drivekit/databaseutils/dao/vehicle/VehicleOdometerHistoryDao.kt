/*
 * Room DAO for vehicleOdometerHistory. Beyond BaseDao, it offers one suspending query that deletes
 * every row in the table.
 */
package com.melnebex.drivekit.databaseutils.dao.vehicle

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory

@Dao
abstract class VehicleOdometerHistoryDao : BaseDao<VehicleOdometerHistory> {
    @Query("DELETE FROM vehicleOdometerHistory")
    abstract suspend fun clearTable()
}
