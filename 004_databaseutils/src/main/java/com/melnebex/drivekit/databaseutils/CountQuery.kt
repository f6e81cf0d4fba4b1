/*
 * Counts rows with a raw SQL string through a DAO, either blocking the caller or suspending.
 */
package com.melnebex.drivekit.databaseutils

import androidx.sqlite.db.SimpleSQLiteQuery
import com.melnebex.drivekit.databaseutils.dao.BaseDao
import kotlinx.coroutines.runBlocking

class CountQuery<T>(private var query: String, private val dao: BaseDao<T>) {

    /**
     * Blocks the calling thread until the count finishes on the database dispatcher.
     */
    fun execute(): Int {
        return runBlocking(DriveKitDatabase.dispatcher) {
            executeKtx()
        }
    }

    suspend fun executeKtx(): Int {
        return dao.count(SimpleSQLiteQuery(query))
    }
}
