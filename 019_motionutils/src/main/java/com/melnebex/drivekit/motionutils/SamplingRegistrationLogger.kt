/*
 * Turns the status of a motion sampling registration request into one log line under the "Motion
 * Utils" tag. Being a function object, it can be passed directly wherever a
 * (DKListenerRequestStatus) -> Unit callback is expected.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.DriveKitLog

internal object SamplingRegistrationLogger : (DKListenerRequestStatus) -> Unit {

    override fun invoke(status: DKListenerRequestStatus) {
        logStatus(status)
    }

    private fun logStatus(status: DKListenerRequestStatus) {
        when (status) {
            DKListenerRequestStatus.Success -> {
                DriveKitLog.i(
                    "Motion Utils",
                    "Motion sampling updates successfully registered."
                )
            }
            DKListenerRequestStatus.MissingPermission -> {
                DriveKitLog.i(
                    "Motion Utils",
                    "Could not register motion sampling updates: ACTIVITY_ACCESS is DENIED."
                )
            }
            is DKListenerRequestStatus.Failed -> {
                // Only the Failed case logs at error level, and it puts that status's error into
                // the message; the other two cases are informational.
                DriveKitLog.e(
                    "Motion Utils",
                    "Motion sampling updates registration has failed: ${status.error}."
                )
            }
        }
    }
}
