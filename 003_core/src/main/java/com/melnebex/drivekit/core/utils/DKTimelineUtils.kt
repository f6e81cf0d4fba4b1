/*
 * Converts timeline dates to and from the backend text format and reduces per-item statistics into
 * per-year buckets. indexSetByYear groups list positions by the start of each element's year. The
 * sum and weighted-average helpers take such index sets as date/index-set pairs and reduce the
 * matching entries of parallel value lists, giving one result per pair in the pairs' order.
 */
package com.melnebex.drivekit.core.utils

import com.melnebex.drivekit.core.extension.CalendarField
import com.melnebex.drivekit.core.extension.startingFrom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DKTimelineUtils {

    /**
     * Output is always in GMT with offset +0000; the Z pattern also parses offsets such as +0200,
     * so inputs from other zones convert correctly.
     */
    val backendDateFormat: DateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    fun String.convertTimelineDate(): Date? {
        // DateFormat.parse throws ParseException on text that does not match the pattern instead
        // of returning null.
        return backendDateFormat.parse(this)
    }

    fun Date.timelineDateToString(): String {
        return backendDateFormat.format(this)
    }

    /**
     * Example: list [3, 5, 7] with indices {0, 2} gives 10. An empty set gives 0, and an index
     * past the list end throws.
     */
    fun sumInt(list: List<Int>, indices: Set<Int>): Int {
        return indices.fold(0) { acc, value ->
            acc + list[value]
        }
    }

    fun sumDouble(list: List<Double>, indices: Set<Int>): Double {
        return indices.fold(0.0) { acc, value ->
            acc + list[value]
        }
    }

    fun sumIntList(
        list: List<Int>,
        indexSetByYearAscending: List<Pair<Date, Set<Int>>>
    ): List<Int> {
        return indexSetByYearAscending.map { sumInt(list, it.second) }
    }

    fun sumDoubleList(
        list: List<Double>,
        indexSetByYearAscending: List<Pair<Date, Set<Int>>>
    ): List<Double> {
        // An empty value list yields 0.0 per bucket without indexing into it.
        return indexSetByYearAscending.map { if (list.isEmpty()) 0.0 else sumDouble(list, it.second) }
    }

    fun sumListOfIntList(
        list: List<List<Int>>,
        indexSetByYearAscending: List<Pair<Date, Set<Int>>>
    ): List<List<Int>> {
        return indexSetByYearAscending.map { sumListOfIntList(list, it.second) }
    }

    fun sumListOfDoubleList(
        list: List<List<Double>>,
        indexSetByYearAscending: List<Pair<Date, Set<Int>>>
    ): List<List<Double>> {
        return indexSetByYearAscending.map { sumListOfDoubleList(list, it.second) }
    }

    /**
     * Sums the chosen inner lists element by element, with the result length taken from the first
     * inner list. Example: [[1,2],[3,4],[5,6]] with {0,2} gives [6,8]. An empty set gives all
     * zeros.
     */
    private fun sumListOfIntList(list: List<List<Int>>, indices: Set<Int>): List<Int> {
        if (list.isEmpty()) return listOf()
        val sumList = mutableListOf<Int>()
        for (i: Int in list.first().indices) {
            sumList.add(0)
        }
        indices.forEach {
            list[it].withIndex()
                .forEach { (index, value) -> sumList[index] += value }
        }
        return sumList
    }

    private fun sumListOfDoubleList(list: List<List<Double>>, indices: Set<Int>): List<Double> {
        if (list.isEmpty()) return listOf()
        val sumList = mutableListOf<Double>()
        for (i: Int in list.first().indices) {
            sumList.add(0.0)
        }
        indices.forEach {
            list[it].withIndex()
                .forEach { (index, value) -> sumList[index] += value }
        }
        return sumList
    }

    /**
     * Example: values [2.0, 4.0] with weights [1, 3] over {0, 1} gives (2 + 12) / 4 = 3.5. A zero
     * total weight, including an empty set, returns 0.0.
     */
    fun weightedAverageWeightInt(
        list: List<Double>,
        weights: List<Int>,
        indices: Set<Int>
    ): Double {
        val sumFactors = indices.sumOf {
            list[it] * weights[it].toDouble()
        }
        val totalWeight = indices.sumOf { weights[it].toDouble() }
        return if (totalWeight == 0.0) {
            0.0
        } else {
            sumFactors / totalWeight
        }
    }

    fun weightedAverageWeightDouble(
        list: List<Double>,
        weights: List<Double>,
        indices: Set<Int>
    ): Double {
        val sumFactors = indices.sumOf {
            list[it] * weights[it]
        }
        val totalWeight = indices.sumOf { weights[it] }
        return if (totalWeight == 0.0) {
            0.0
        } else {
            sumFactors / totalWeight
        }
    }

    fun weightedAverageListWeightInt(
        list: List<Double>,
        weights: List<Int>,
        indexSetByYearAscending: List<Pair<Date, Set<Int>>>
    ): List<Double> {
        return indexSetByYearAscending.map { weightedAverageWeightInt(list, weights, it.second) }
    }

    fun weightedAverageListWeightDouble(
        list: List<Double>,
        weights: List<Double>,
        indexSetByYearAscending: List<Pair<Date, Set<Int>>>
    ): List<Double> {
        return indexSetByYearAscending.map { weightedAverageWeightDouble(list, weights, it.second) }
    }

    /**
     * startingFrom truncates each date to the start of its year, so elements in the same year
     * share a key; the HashMap gives the keys no defined order.
     */
    fun <T : Date> List<T>.indexSetByYear(): Map<Date, Set<Int>> {
        val indexByYear = HashMap<Date, MutableSet<Int>>()
        this.mapIndexed { index, elem ->
            val date = elem.startingFrom(CalendarField.YEAR)
            val set = indexByYear[date] ?: mutableSetOf()
            set.add(index)
            indexByYear[date] = set
        }
        return indexByYear
    }
}
