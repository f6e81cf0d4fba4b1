package com.melnebex.drivekit.driverdata.community.statistics

import java.io.Serializable

/**
 * Class containing the specific statistics about the community for a specific score type.
 *
 * @property percentiles [List] of [Double] - The percentiles of this score type.
 * @property mean [Double] - Mean value of this score type.
 * @property min [Double] - Minimum value of this score type.
 * @property max [Double] - Maximum value of this score type.
 */
data class DKScoreStatistics(
    val percentiles: List<Double>,
    val mean: Double,
    val min: Double,
    val max: Double
): Serializable {

    /**
     * Function to get the percentage of the community having a score less than a given score.
     *
     * @property score [Double] - The score to compare
     * @return [Int] - the percent of the community having a lesser score than the one in parameter
     */
    fun percentCommunityLowerThan(score: Double): Int {
        // Integer division. With 10 percentiles each step is 10%. With more than 100 it is 0, so
        // the result is always 5. An empty list gives 0, so the result is 5 too.
        val percentPerIndex = if (percentiles.isEmpty()) 0 else 100 / percentiles.size
        // -1 when no percentile is below the score. Percentiles equal to the score are not counted
        // as lower.
        val index = percentiles.indexOfLast { it < score }
        // Example: 10 percentiles with 3 below the score gives index 2, so (2 + 1) * 10 = 30.
        val percent =  (index + 1) * percentPerIndex
        // The result is never 0 or 100, only 5 to 95.
        return percent.coerceIn(5, 95)
    }

    /**
     * Function to get the percentage of the community having a score higher than a given score.
     *
     * @property score [Double] - The score to compare
     * @return [Int] - the percent of the community having a higher score than the one in parameter
     */
    fun percentCommunityGreaterThan(score: Double): Int {
        // Because of that clamp, this also stays within 5 to 95.
        return 100 - percentCommunityLowerThan(score)
    }

    /**
     * This functions clamp the min and the max values to the range of the score value displayed.
     *
     * @return [DKScoreStatistics] with min and max values clamped.
     */
    internal fun clampedToRange(range: ClosedRange<Double>): DKScoreStatistics {
        // Percentiles and mean pass through unclamped. coerceIn throws if the range is empty.
        return DKScoreStatistics(
            this.percentiles,
            this.mean,
            this.min.coerceIn(range),
            this.max.coerceIn(range)
        )
    }
}
