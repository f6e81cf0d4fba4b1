/*
 * Grades a location accuracy in metres: below 10 is GOOD, 10 to 30 inclusive is FAIR, above 30 or
 * negative is POOR.
 */
package com.melnebex.drivekit.core.common.model

enum class DKCoordinateAccuracy {
    GOOD,
    FAIR,
    POOR;

    companion object {
        fun invoke(accuracyMeters: Double): DKCoordinateAccuracy {
            return when {
                accuracyMeters < 0.0 -> POOR
                accuracyMeters < 10.0 -> GOOD
                accuracyMeters in 10.0..30.0 -> FAIR
                else -> POOR
            }
        }
    }
}
