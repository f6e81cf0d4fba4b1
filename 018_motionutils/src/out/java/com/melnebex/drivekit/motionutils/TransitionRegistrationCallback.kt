/*
 * Logs the outcome of registering motion transition updates, acting as a (DKListenerRequestStatus)
 * -> Unit callback through its shared instance.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.DriveKitLog

internal class TransitionRegistrationCallback : (DKListenerRequestStatus) -> Unit {
    companion object {
        val instance = TransitionRegistrationCallback()
    }

    override fun invoke(status: DKListenerRequestStatus) = logTransitionRegistrationResult(status)

    private fun logTransitionRegistrationResult(status: DKListenerRequestStatus) {
        // Only Failed is logged as an error, including its error, while Success and
        // MissingPermission both go to the info log.
        when (status) {
            DKListenerRequestStatus.Success -> DriveKitLog.i(
                "Motion Utils",
                "Motion transition updates successfully registered."
            )
            DKListenerRequestStatus.MissingPermission -> DriveKitLog.i(
                "Motion Utils",
                "Could not register motion transition updates: ACTIVITY_ACCESS is DENIED."
            )
            is DKListenerRequestStatus.Failed -> DriveKitLog.e(
                "Motion Utils",
                "Motion transition updates registration has failed: ${status.error}."
            )
        }
    }
}
