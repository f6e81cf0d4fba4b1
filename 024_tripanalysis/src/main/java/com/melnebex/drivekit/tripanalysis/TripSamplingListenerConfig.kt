/*
 * Describes motion sampling for trip analysis: a fixed identifier, a desired interval of 10000 ms,
 * and most-probable sampling over five motion types. Each batch of results is reduced to a single
 * motion, which is stored on the trip recorder controller and replaces the previous value.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.motionutils.api.DKMotionResult
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType
import com.melnebex.drivekit.motionutils.api.DKMotionSettings
import com.melnebex.drivekit.motionutils.api.DKSamplingListenerConfig

internal class TripSamplingListenerConfig : DKSamplingListenerConfig {
    override val identifier: String get() {
        return "tripAnalysisSamplingTrip"
    }

    override val desiredUpdateIntervalMillis: Long get() {
        return 10000
    }

    override val settings: DKMotionSettings get() {
        return DKMotionSettings.MostProbable(
            setOf(
                DKMotionSamplingType.STILL,
                DKMotionSamplingType.WALKING,
                DKMotionSamplingType.RUNNING,
                DKMotionSamplingType.ON_BICYCLE,
                DKMotionSamplingType.IN_VEHICLE
            )
        )
    }

    override suspend fun onMotionResults(motions: Set<DKMotionResult>) {
        // The result with the highest confidence wins. An empty set gives null, and in that case
        // UNKNOWN is stored.
        val mostProbableMotion = motions.maxByOrNull { it.confidence }
        TripRecorderController.motionSamplingType = mostProbableMotion?.motion ?: DKMotionSamplingType.UNKNOWN
    }
}
