/*
 * Averages a per-month value list per year, weighted by a parallel weight list, over that year's
 * month indices; both lists share the month indexing.
 */
package com.melnebex.drivekit.driverdata.timeline

import java.util.Date

class WeightedAverageByYear(private val indexSetsByYear: List<Pair<Date, Set<Int>>>) {
    operator fun invoke(list: List<Double>, weights: List<Double>): List<Double> {
        return indexSetsByYear.indices.map { invokeIndex(it, list, weights) }
    }

    private fun invokeIndex(yearIndex: Int, list: List<Double>, weights: List<Double>): Double {
        var numerator = 0.0
        var denominator = 0.0
        indexSetsByYear[yearIndex].second.forEach {
            val value = list[it]
            numerator += value * weights[it]
            denominator += weights[it]
        }
        // Values 8.0 and 6.0 with weights 3 and 1 give 7.5. Zero total weight gives 0.0.
        return if (denominator == 0.0) 0.0 else numerator / denominator
    }
}
