/*
 * Location sample contract whose accuracy level is derived from accuracyMeter through
 * DKCoordinateAccuracy's thresholds.
 */
package com.melnebex.drivekit.core.common.model

import java.util.Date

interface DKTripLocation {
    val latitude: Double
    val longitude: Double
    val date: Date
    val accuracyMeter: Double

    val accuracyLevel: DKCoordinateAccuracy
        get() {
            return DKCoordinateAccuracy.invoke(accuracyMeter)
        }
}
