/*
 * Appends one comparison to the wrapped query's where string and returns that query, so calls
 * alternate between Query connectors and these conditions. Values become single-quoted literals,
 * except Dates, which become their epoch milliseconds in double quotes.
 */
package com.melnebex.drivekit.databaseutils

import java.util.Date

class WhereReference<T> internal constructor(private var query: Query<T>) {

    fun whereEqualTo(field: String, value: Any): Query<T> {
        query.where += " $field = ${convertFieldIfDate(value)}"
        return query
    }

    fun whereGreaterThan(field: String, value: Any): Query<T> {
        query.where += " $field > ${convertFieldIfDate(value)}"
        return query
    }

    fun whereGreaterThanOrEqual(field: String, value: Any): Query<T> {
        query.where += " $field >= ${convertFieldIfDate(value)}"
        return query
    }

    fun whereLessThan(field: String, value: Any): Query<T> {
        query.where += " $field < ${convertFieldIfDate(value)}"
        return query
    }

    fun whereLessThanOrEqual(field: String, value: Any): Query<T> {
        query.where += " $field <= ${convertFieldIfDate(value)}"
        return query
    }

    fun whereNotEqualTo(field: String, value: Any): Query<T> {
        query.where += " $field != ${convertFieldIfDate(value)}"
        return query
    }

    /**
     * Each value is quoted with its single quotes doubled, and the last comma is then removed:
     * ["a", "b'c"] gives " field IN ('a','b''c')".
     */
    fun whereIn(field: String, values: List<Any>): Query<T>{
        var whereInQuery = "("
        for (value in values){
            whereInQuery += "'${value.toString().replace("'", "''")}',"
        }
        query.where += " $field IN ${whereInQuery.removeSuffix(",")})"
        return query
    }

    // Single quotes are doubled so values cannot close the SQL string literal
    private fun convertFieldIfDate(value:Any):String =
        if(value is Date)  "\"${value.time}\"" else "'${value.toString().replace("'", "''")}'"
    /**
     * Leaves the where string unchanged and returns the query, for callers that need a Query
     * without adding a condition.
     */
    fun noFilter(): Query<T> {
        return query
    }
}
