/*
 * Turns the status of a motion transition unregistration request into one log line under the
 * "Motion Utils" tag. As an object implementing the function type, it can be handed to any caller
 * as the callback for that status.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.DriveKitLog

internal object TransitionUnregistrationLogger : (DKListenerRequestStatus) -> Unit {

    override fun invoke(status: DKListenerRequestStatus) {
        logStatus(status)
    }

    private fun logStatus(status: DKListenerRequestStatus) {
        when (status) {
            DKListenerRequestStatus.Success -> {
                DriveKitLog.i(
                    "Motion Utils",
                    "Motion transition updates successfully unregistered."
                )
            }
            DKListenerRequestStatus.MissingPermission -> {
                DriveKitLog.i(
                    "Motion Utils",
                    "Could not unregister motion transition updates: ACTIVITY_ACCESS is DENIED."
                )
            }
            is DKListenerRequestStatus.Failed -> {
                // Failed logs at error level with its error interpolated; the Success and
                // MissingPermission branches only log at info level.
                DriveKitLog.e(
                    "Motion Utils",
                    "Motion transition updates unregistration has failed: ${status.error}."
                )
            }
        }
    }
}
