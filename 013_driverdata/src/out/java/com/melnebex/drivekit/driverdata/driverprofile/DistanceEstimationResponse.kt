/*
 * Holds week, month and year distance figures with a textual confidence and copies them unchanged
 * into a DKDriverDistanceEstimation; only the confidence string is converted.
 */
package com.melnebex.drivekit.driverdata.driverprofile

data class DistanceEstimationResponse(
    val week: Int,
    val month: Int,
    val year: Int,
    val confidence: String
) {

    fun toDistanceEstimation(): DKDriverDistanceEstimation {
        // Only the exact strings HIGH, MEDIUM and LOW map to a confidence; anything else, such as
        // "high", throws IllegalArgumentException.
        val dkConfidence = when (confidence) {
            "HIGH" -> DKDriverDistanceEstimationConfidence.HIGH
            "MEDIUM" -> DKDriverDistanceEstimationConfidence.MEDIUM
            "LOW" -> DKDriverDistanceEstimationConfidence.LOW

            else -> throw IllegalArgumentException("Unknown confidence value: $confidence")
        }

        return DKDriverDistanceEstimation(
            week = week,
            month = month,
            year = year,
            confidence = dkConfidence
        )
    }
}
