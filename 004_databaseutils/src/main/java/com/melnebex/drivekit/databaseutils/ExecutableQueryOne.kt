/*
 * Runs a single-row SQL string, such as the one RootQuery.queryOne ends with LIMIT 1, through the
 * dao, with blocking runBlocking wrappers on the database dispatcher over the suspend versions.
 */
package com.melnebex.drivekit.databaseutils

import androidx.sqlite.db.SimpleSQLiteQuery
import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.dao.trip.DBTripDao
import com.melnebex.drivekit.databaseutils.entity.TripWithRelations
import kotlinx.coroutines.runBlocking

class ExecutableQueryOne<T> internal constructor(private val query: String, private val dao: BaseDao<T>) {

    /** This function returns the first response or null if no response */
    fun executeOne(): T? {
        return runBlocking(DriveKitDatabase.dispatcher){
            executeOneKtx()
        }
    }

    suspend fun executeOneKtx(): T? = dao.findOne(SimpleSQLiteQuery(query))

    fun executeOneTrip(): TripWithRelations? {
        return runBlocking(DriveKitDatabase.dispatcher){
            executeOneTripKtx()
        }
    }

    /**
     * When the dao is not a DBTripDao the result is null, the same value as for no matching row,
     * so callers cannot tell these two cases apart.
     */
    suspend fun executeOneTripKtx(): TripWithRelations? {
        return if (dao is DBTripDao) {
            dao.findOneTrip(SimpleSQLiteQuery(query))
        } else null
    }
}
