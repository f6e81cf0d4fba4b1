/*
 * For each listener in a snapshot of sampling listeners, converts a Play Services recognition
 * result according to that listener's DKMotionSettings and delivers it through onMotionResults.
 * All delivers every recognized motion, and Custom delivers only the requested motions that reach
 * their minimum confidence. Both of these skip delivery when the set is empty. MostProbable always
 * delivers, possibly an empty set, and None delivers nothing.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.motionutils.api.DKMotionSettings
import com.google.android.gms.location.ActivityRecognitionResult

internal object MotionResultDispatcher {
    /**
     * Dispatches motion results to the appropriate listeners based on their settings.
     * Uses a snapshot of the sampling listeners.
     */
    suspend fun dispatch(activityRecognitionResult: ActivityRecognitionResult) {
        val snapshot = SamplingListenerManager.getListenersCopy()

        snapshot.forEach { config ->
            when (val settings = config.settings) {
                is DKMotionSettings.All -> {
                    // with brings the toMotionResults extension, a member of
                    // SamplingListenerManager, into scope. The conversion is repeated for every
                    // listener.
                    val motions = with(SamplingListenerManager) {
                        activityRecognitionResult.toMotionResults(null)
                    }
                    if (motions.isNotEmpty()) {
                        config.onMotionResults(motions)
                    }
                }

                is DKMotionSettings.MostProbable -> {
                    val mostProbable = with(SamplingListenerManager) {
                        activityRecognitionResult.toMotionResults(null)
                    }
                        .filter { settings.onlyMotions.contains(it.motion) }
                        .maxByOrNull { it.confidence }
                    // Example: results WALKING 60 and STILL 30 with onlyMotions {STILL} deliver
                    // {STILL 30}. If no result is in onlyMotions, maxByOrNull gives null and an
                    // empty set is delivered.
                    config.onMotionResults(setOfNotNull(mostProbable))
                }

                is DKMotionSettings.Custom -> {
                    val filtered = with(SamplingListenerManager) {
                        activityRecognitionResult.toMotionResults(settings.onlyMotions)
                    }
                    if (filtered.isNotEmpty()) {
                        config.onMotionResults(filtered)
                    }
                }
                is DKMotionSettings.None -> Unit
            }
        }
    }
}
