/*
 * Delivers activity transition events to the pending transition listeners. For each listener
 * config, it converts the events into DKTransitionResult values and passes on only those that
 * match the transitions that config asked for.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.motionutils.api.DKMotionTransitionType
import com.melnebex.drivekit.motionutils.api.DKTransitionResult
import com.melnebex.drivekit.motionutils.api.DKTransitionType
import com.google.android.gms.location.ActivityTransitionEvent

internal class TransitionResultDispatcher(private val events: List<ActivityTransitionEvent>) {
    suspend fun dispatch() {
        val configs = MotionTransitionRegistrar.instance.snapshotPending()

        for (config in configs) {
            val expected = config.transitions
            // Events whose activity or transition type has no enum value with the same raw value
            // are dropped, and repeated events collapse into one result.
            val eventResults = events
                .mapNotNull { event ->
                    val motion = DKMotionTransitionType.values().firstOrNull { type ->
                        type.rawValue == event.activityType
                    } ?: return@mapNotNull null

                    val type = DKTransitionType.values().firstOrNull { transition ->
                        transition.rawValue == event.transitionType
                    } ?: return@mapNotNull null

                    DKTransitionResult(motion = motion, type = type)
                }
                .toSet()

            val matches = eventResults.filter { result ->
                expected.any { request ->
                    request.type == result.type && request.motion == result.motion
                }
            }.toSet()

            // A listener with no matching result is not called.
            if (matches.isNotEmpty()) {
                config.onMotionResults(matches)
            }
        }
    }
}
