/*
 * Sums a per-month int list into one value per year over that year's month indices; set {0,2} over
 * [5,1,3] gives 8, and an empty set gives 0.
 */
package com.melnebex.drivekit.driverdata.timeline

import java.util.Date

class IndexedIntSumByYear(
    private val indexSetsByYear: List<Pair<Date, Set<Int>>>
) {
    operator fun invoke(list: List<Int>): List<Int> {
        return indexSetsByYear.indices.map { yearIndex ->
            invokeIndex(yearIndex, list)
        }
    }

    fun invokeIndex(yearIndex: Int, list: List<Int>): Int {
        return indexSetsByYear[yearIndex].second.fold(0) { acc, index -> acc + list[index] }
    }
}
