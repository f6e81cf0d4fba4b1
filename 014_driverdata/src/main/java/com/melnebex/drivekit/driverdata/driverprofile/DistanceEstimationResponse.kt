/*
 * Converts a distance-estimation response into a DKDriverDistanceEstimation, copying week, month
 * and year and mapping the confidence string to an enum.
 */
package com.melnebex.drivekit.driverdata.driverprofile

data class DistanceEstimationResponse(
    val week: Int,
    val month: Int,
    val year: Int,
    val confidence: String
) {

    fun toDistanceEstimation(): DKDriverDistanceEstimation {
        // Matching is exact and case-sensitive, so "high" or any other unlisted value throws
        // IllegalArgumentException.
        val confidence = when (confidence) {
            "HIGH" -> DKDriverDistanceEstimationConfidence.HIGH
            "LOW" -> DKDriverDistanceEstimationConfidence.LOW
            "MEDIUM" -> DKDriverDistanceEstimationConfidence.MEDIUM
            else -> throw IllegalArgumentException("Unknown confidence value: $confidence")
        }
        return DKDriverDistanceEstimation(week, month, year, confidence)
    }
}
