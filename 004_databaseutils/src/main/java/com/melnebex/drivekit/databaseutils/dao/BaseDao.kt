package com.melnebex.drivekit.databaseutils.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Writes and raw reads shared by every DAO. Inserts and updates replace a row that clashes on its
 * key; the raw queries run the SQL built by the query builder.
 */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: List<T>)

    @Delete
    suspend fun delete(entity: T)

    @Delete
    suspend fun delete(entity: List<T>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(entity: T)

    @RawQuery
    suspend fun find(query: SupportSQLiteQuery): List<T>

    @RawQuery
    suspend fun findOne(query: SupportSQLiteQuery): T?

    @RawQuery
    suspend fun count(query: SupportSQLiteQuery): Int
}
