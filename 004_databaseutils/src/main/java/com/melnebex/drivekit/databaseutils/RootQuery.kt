/*
 * Assembles SELECT or COUNT statements for one table from the where and orderBy strings that
 * Query, WhereReference and SortedQuery fill in, then passes the text and the dao to an executable
 * wrapper.
 */
package com.melnebex.drivekit.databaseutils

import com.melnebex.drivekit.databaseutils.dao.BaseDao

open class RootQuery<T> internal constructor(private val tableName: String, private val dao: BaseDao<T>) {

    private val select: String = "SELECT * FROM $tableName"

    internal var where: String = ""
    internal var orderBy: String = ""
    private var query: String = ""

    /**
     * Empty parts are left out: with where " id = '5'" and no ordering on table t, the text is
     * "SELECT * FROM t WHERE  id = '5'".
     */
    fun query(): ExecutableQuery<T> {
        query = (select +
                (if (where.isEmpty()) "" else " WHERE $where") +
                (if (orderBy.isEmpty()) "" else " ORDER BY $orderBy"))

        return ExecutableQuery(query, dao)
    }

    fun queryOne(): ExecutableQueryOne<T> {
        query = (select +
                (if (where.isEmpty()) "" else " WHERE $where") +
                (if (orderBy.isEmpty()) "" else " ORDER BY $orderBy")+
                " LIMIT 1")

        return ExecutableQueryOne(query, dao)
    }

    /**
     * Ordering is not added here because it does not change a count.
     */
    fun countQuery(): CountQuery<T>{
        query = ("SELECT COUNT(*) FROM $tableName" +
                (if (where.isEmpty()) "" else " WHERE $where"))

        return CountQuery(query, dao)
    }

}
