/*
 * Adds AND/OR connectors and ordering to the inherited where string; and() or or() hands back a
 * WhereReference that appends the next condition and then returns this same query.
 */
package com.melnebex.drivekit.databaseutils

import com.melnebex.drivekit.databaseutils.dao.BaseDao

class Query<T> internal constructor(private val tableName: String, private val dao: BaseDao<T>): RootQuery<T>(tableName, dao) {

    enum class Direction {
        ASCENDING,
        DESCENDING
    }

    fun and(): WhereReference<T>{
        this.where += " AND"
        return WhereReference(this)
    }

    fun or(): WhereReference<T>{
        this.where += " OR"
        return WhereReference(this)
    }

    /**
     * For example orderBy("date", DESCENDING) stores "date DESC" and copies the current where
     * string into a new SortedQuery.
     */
    fun orderBy(field: String, direction: Direction): SortedQuery<T>{
        this.orderBy = when (direction){
            Direction.ASCENDING -> "$field ASC"
            Direction.DESCENDING -> "$field DESC"
        }
        return SortedQuery(tableName, dao, where, orderBy)
    }

}
