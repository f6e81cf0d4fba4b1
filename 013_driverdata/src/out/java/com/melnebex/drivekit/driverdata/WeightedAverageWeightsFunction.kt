/*
 * Averages a nullable integer list through DKTimelineUtils, passing both the call-time weights and
 * the weight list fixed at construction.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.utils.DKTimelineUtils

internal class WeightedAverageWeightsFunction(private val weightList: List<Int?>) : (List<Int?>, List<Int>) -> Int? {
    override fun invoke(list: List<Int?>, weights: List<Int>): Int? {
        return DKTimelineUtils.weightedAverageListWeightInt(list, weights, weightList)
    }
}
