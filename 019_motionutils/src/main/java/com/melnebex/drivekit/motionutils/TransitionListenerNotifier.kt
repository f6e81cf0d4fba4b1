/*
 * Delivers a batch of Play services activity transition events to the transition listeners
 * registered in TransitionUpdatesRegistrar. Each event is turned into a DKTransitionResult by
 * matching its raw activity and transition codes against the enums' rawValue fields. Each listener
 * then receives only the results it asked for. The conversion is redone for every listener.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.motionutils.api.DKMotionTransitionType
import com.melnebex.drivekit.motionutils.api.DKTransitionResult
import com.melnebex.drivekit.motionutils.api.DKTransitionType
import com.google.android.gms.location.ActivityTransitionEvent

internal class TransitionListenerNotifier(private val events: List<ActivityTransitionEvent>) {

    // Sends each listener only the transition results that match its requested transitions.
    suspend fun notifyListeners() {
        TransitionUpdatesRegistrar.getListenersCopy().forEach { config ->
            val results = events
                .mapNotNull { event ->
                    val activityType = DKMotionTransitionType.values()
                        .firstOrNull { it.rawValue == event.activityType }
                    val transition = DKTransitionType.values()
                        .firstOrNull { it.rawValue == event.transitionType }

                    // An event is dropped when either code has no enum value with that rawValue.
                    // For example, an activity code absent from DKMotionTransitionType gives null
                    // here, and mapNotNull skips it.
                    if (activityType != null && transition != null) {
                        DKTransitionResult(activityType, transition)
                    } else {
                        null
                    }
                }
                .toSet()
                .filter { result ->
                    config.transitions.any { request ->
                        request.type == result.type &&
                            request.motion == result.motion
                    }
                }
                .toSet()

            // A listener whose requests match none of the results is not called, so
            // onMotionResults is never handed an empty set.
            if (results.isNotEmpty()) {
                config.onMotionResults(results)
            }
        }
    }
}
