/*
 * Room access to the fuel estimation driving context table, adding a full-table delete to the
 * generic BaseDao operations.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext

@Dao
abstract class FuelEstimationDrivingContextDao : BaseDao<FuelEstimationDrivingContext> {
    @Query("DELETE FROM fuelestimationdrivingcontext")
    abstract suspend fun clearTable()
}
