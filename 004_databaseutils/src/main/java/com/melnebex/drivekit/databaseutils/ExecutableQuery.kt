/*
 * Runs a finished SQL string through the dao, either as a suspend call or by blocking the caller
 * with runBlocking on the database dispatcher around the suspend version, so both paths return the
 * same rows.
 */
package com.melnebex.drivekit.databaseutils

import androidx.sqlite.db.SimpleSQLiteQuery
import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.dao.trip.DBTripDao
import com.melnebex.drivekit.databaseutils.entity.TripWithRelations
import kotlinx.coroutines.runBlocking

class ExecutableQuery<T> internal constructor(private var query: String, private val dao: BaseDao<T>) {

    /**
     * Changes the stored string in place and returns this, so the limit applies to every later
     * execute call on this object.
     */
    fun limit(limit: Int): ExecutableQuery<T> {
        query += " LIMIT $limit"
        return this
    }

    fun execute(): List<T> {
        return runBlocking(DriveKitDatabase.dispatcher){
            executeKtx()
        }
    }

    suspend fun executeKtx(): List<T>{
        return dao.find(SimpleSQLiteQuery(query))
    }

    /** Runs the query and returns the matching trips with their relations, empty if the dao is not a trip dao */
    fun executeTrips(): List<TripWithRelations> {
        return runBlocking(DriveKitDatabase.dispatcher){
            executeTripsKtx()
        }
    }

    suspend fun executeTripsKtx(): List<TripWithRelations> {
        return if (dao is DBTripDao) {
            dao.findTrips(SimpleSQLiteQuery(query))
        } else listOf()
    }

}
