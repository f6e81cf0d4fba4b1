/*
 * Integer form of the vector sum: each year's vector adds the month vectors at its indices element
 * by element, with one result per entry of indexSetsByYear.
 */
package com.melnebex.drivekit.driverdata.timeline

import java.util.Date

class IntVectorSumByYear(
    private val indexSetsByYear: List<Pair<Date, Set<Int>>>
) {
    operator fun invoke(list: List<List<Int>>): List<List<Int>> {
        if (list.isEmpty()) return emptyList()
        return indexSetsByYear.indices.map { yearIndex ->
            invokeIndex(yearIndex, list)
        }
    }

    fun invokeIndex(yearIndex: Int, list: List<List<Int>>): List<Int> {
        if (list.isEmpty()) return emptyList()
        // The width comes from the first vector. Set {1,2} over [[1,0],[2,3],[4,5]] gives [6,8].
        val res: MutableList<Int> = MutableList(list.first().size) { 0 }
        indexSetsByYear[yearIndex].second.forEach { x ->
            list[x].forEachIndexed { index, i ->
                res[index] = i + res[index]
            }
        }
        return res.toList()
    }
}
