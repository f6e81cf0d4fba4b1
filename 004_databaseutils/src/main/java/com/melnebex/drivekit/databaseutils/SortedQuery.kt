/*
 * Copies the where and order strings into a new RootQuery, so only the final query builders remain
 * available.
 */
package com.melnebex.drivekit.databaseutils

import com.melnebex.drivekit.databaseutils.dao.BaseDao

class SortedQuery<T> internal constructor(tableName: String, dao: BaseDao<T>, whereRef: String, orderByRef: String): RootQuery<T>(tableName, dao){

    init {
        orderBy = orderByRef
        where = whereRef
    }

}
