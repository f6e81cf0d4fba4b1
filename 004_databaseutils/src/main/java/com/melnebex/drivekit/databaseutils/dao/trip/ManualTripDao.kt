/*
 * Room access to manual trips: the inherited BaseDao operations, a full-table delete, and two
 * lookups whose SQL the caller builds.
 */
package com.melnebex.drivekit.databaseutils.dao.trip

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery

import com.melnebex.drivekit.databaseutils.dao.BaseDao
import com.melnebex.drivekit.databaseutils.entity.ManualTrip

@Dao
abstract class ManualTripDao : BaseDao<ManualTrip> {
    @Query("DELETE FROM manualtrip")
    abstract suspend fun clearTable()

    /**
     * The caller supplies the whole SQL, and Room runs it inside one transaction.
     */
    @Transaction
    @RawQuery
    abstract suspend fun findManualTrips(query: SupportSQLiteQuery): List<ManualTrip>

    /**
     * Returns null when the query matches no row.
     */
    @Transaction
    @RawQuery
    abstract suspend fun findOneManualTrip(query: SupportSQLiteQuery): ManualTrip?
}
