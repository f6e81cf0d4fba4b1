package com.melnebex.drivekit.driverdata.community.statistics

import com.melnebex.drivekit.core.scoreslevels.DKScoreType
import com.melnebex.drivekit.driverdata.ScoreReferenceTables
import java.io.Serializable

/**
 * Class containing general statistics about the community and specific statistics for each score type.
 *
 * @property activeDriverNumber [Int] - Number of active drivers in the community.
 * @property tripNumber [Int] - Number of trips of all users in the community.
 * @property distance [Double] - Total distance of all community trips.
 * @property duration [Int] - Total duration of all community trips.
 * @property safety [DKScoreStatistics]
 * @property ecoDriving [DKScoreStatistics]
 * @property distraction [DKScoreStatistics]
 * @property speeding [DKScoreStatistics]
 */

data class DKCommunityStatistics(
    val activeDriverNumber: Int,
    val tripNumber: Int,
    val distance: Double,
    val duration: Int,
    private val safety: DKScoreStatistics,
    private val ecoDriving: DKScoreStatistics,
    private val distraction: DKScoreStatistics,
    private val speeding: DKScoreStatistics
) : Serializable {

    companion object {
        /**
         * Fallback statistics built from the bundled percentile lists. For each score, mean is the
         * list average, and min and max are its first and last entries. This assumes each list is
         * non-empty and sorted ascending; first() throws on an empty list.
         */
        fun buildDefault(): DKCommunityStatistics {
            val defaultSafetyStatistics =
                DKScoreStatistics(
                    ScoreReferenceTables.firstReferenceValues,
                    ScoreReferenceTables.firstReferenceValues.average(),
                    ScoreReferenceTables.firstReferenceValues.first(),
                    ScoreReferenceTables.firstReferenceValues.last()
                )

            val defaultEcoDrivingStatistics =
                DKScoreStatistics(
                    ScoreReferenceTables.secondReferenceValues,
                    ScoreReferenceTables.secondReferenceValues.average(),
                    ScoreReferenceTables.secondReferenceValues.first(),
                    ScoreReferenceTables.secondReferenceValues.last()
                )

            val defaultDistractionStatistics =
                DKScoreStatistics(
                    ScoreReferenceTables.thirdReferenceValues,
                    ScoreReferenceTables.thirdReferenceValues.average(),
                    ScoreReferenceTables.thirdReferenceValues.first(),
                    ScoreReferenceTables.thirdReferenceValues.last()
                )

            val defaultSpeedingStatistics =
                DKScoreStatistics(
                    percentiles = ScoreReferenceTables.fourthReferenceValues,
                    mean = ScoreReferenceTables.fourthReferenceValues.average(),
                    min = ScoreReferenceTables.fourthReferenceValues.first(),
                    max = ScoreReferenceTables.fourthReferenceValues.last()
                )

            // Community counts are zero because no fetched community data backs these defaults.
            return DKCommunityStatistics(
                0, 0, 0.0, 0,
                defaultSafetyStatistics, defaultEcoDrivingStatistics,
                defaultDistractionStatistics, defaultSpeedingStatistics
            )
        }
    }

    /**
     * Function to obtain the specific statistics regarding a score.
     *
     * @property scoreType [DKScoreType]
     * @return [DKScoreStatistics]
     */
    fun getScoreStatistics(scoreType: DKScoreType): DKScoreStatistics {
        // Min and max are clamped to the score's range on every read. The stored values stay
        // unchanged, and each call returns a new copy.
        return when (scoreType) {
            DKScoreType.SAFETY -> this.safety.clampedToRange(scoreType.range)
            DKScoreType.ECO_DRIVING -> this.ecoDriving.clampedToRange(scoreType.range)
            DKScoreType.DISTRACTION -> this.distraction.clampedToRange(scoreType.range)
            DKScoreType.SPEEDING -> this.speeding.clampedToRange(scoreType.range)
        }
    }

    /**
     * Function to retrieve the percentiles of a specific score.
     *
     * @property scoreType [DKScoreType]
     * @return [List] of [Double]
     */
    fun getPercentiles(scoreType: DKScoreType): List<Double> {
        // Unlike getScoreStatistics, percentiles are returned as stored, with no clamping.
        return when (scoreType) {
            DKScoreType.SAFETY -> this.safety.percentiles
            DKScoreType.ECO_DRIVING -> this.ecoDriving.percentiles
            DKScoreType.DISTRACTION -> this.distraction.percentiles
            DKScoreType.SPEEDING -> this.speeding.percentiles
        }
    }
}
