/*
 * Fans one activity-recognition result out to each config in a snapshot of pending configs,
 * choosing the handling by the config's settings type. All and Custom call back only with a
 * non-empty filtered set, and Custom is limited to its onlyMotions. MostProbable always calls
 * back, with either one result or an empty set.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.motionutils.api.DKMotionSettings
import com.google.android.gms.location.ActivityRecognitionResult

internal suspend fun dispatchMotionResults(result: ActivityRecognitionResult) {
    MotionSamplingRegistrar.instance.snapshotPending().forEach { config ->
        when (val settings = config.settings) {
            is DKMotionSettings.All -> {
                val filteredResults = MotionSamplingRegistrar.filterMotionResults(result, null)
                if (filteredResults.isNotEmpty()) {
                    config.onMotionResults(filteredResults)
                }
            }
            is DKMotionSettings.Custom -> {
                val filteredResults = MotionSamplingRegistrar.filterMotionResults(result, settings.onlyMotions)
                if (filteredResults.isNotEmpty()) {
                    config.onMotionResults(filteredResults)
                }
            }
            is DKMotionSettings.MostProbable -> {
                // Highest-confidence result among the configured motions, sent as a single-element
                // set (or an empty set when none matches).
                val mostProbable = MotionSamplingRegistrar
                    .filterMotionResults(result, null)
                    .filter { settings.onlyMotions.contains(it.motion) }
                    .maxByOrNull { it.confidence }

                // Example: walking 40, running 70 and still 90 with onlyMotions {walking, running}
                // gives {running}, because still is filtered out before the maximum is taken.
                config.onMotionResults(mostProbable?.let { setOf(it) } ?: emptySet())
            }
        }
    }
}
