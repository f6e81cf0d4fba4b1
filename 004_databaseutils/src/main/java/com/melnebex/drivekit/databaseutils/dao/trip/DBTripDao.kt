/*
 * Room access object for trips: BaseDao supplies the writes, and the two raw-query readers run
 * caller-built SQL, then attach each trip's related rows matched on the selected itinId column.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.TripWithRelations

@Dao
abstract class DBTripDao : BaseDao<DBTrip> {
    /**
     * Deletes only dbtrip rows; this statement touches no related table.
     */
    @Query("DELETE FROM dbtrip")
    abstract suspend fun clearTable()

    /**
     * Loads the trips that the query selects, each with its related rows.
     */
    @Transaction
    @RawQuery
    abstract suspend fun findTrips(query: SupportSQLiteQuery): List<TripWithRelations>

    /**
     * Reads only the first selected row and returns null when the query selects nothing; the
     * transaction keeps the trip and its relation lookups consistent.
     */
    @Transaction
    @RawQuery
    abstract suspend fun findOneTrip(query: SupportSQLiteQuery): TripWithRelations?
}
