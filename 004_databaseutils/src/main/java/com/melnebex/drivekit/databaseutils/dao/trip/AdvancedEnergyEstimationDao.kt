/*
 * Room access object for AdvancedEnergyEstimation rows, with the shared writes inherited from
 * BaseDao.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation

@Dao
abstract class AdvancedEnergyEstimationDao : BaseDao<AdvancedEnergyEstimation> {
    /**
     * Deletes all advancedenergyestimation rows at once, whatever trip they belong to.
     */
    @Query("DELETE FROM advancedenergyestimation")
    abstract suspend fun clearTable()
}
