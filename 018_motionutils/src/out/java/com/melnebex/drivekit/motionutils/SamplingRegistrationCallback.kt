/*
 * Logs the outcome of registering motion sampling updates, and serves through its shared instance
 * wherever a (DKListenerRequestStatus) -> Unit callback is expected.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.DriveKitLog

internal class SamplingRegistrationCallback : (DKListenerRequestStatus) -> Unit {
    companion object {
        val instance = SamplingRegistrationCallback()
    }

    override fun invoke(status: DKListenerRequestStatus) = logSamplingRegistrationResult(status)

    private fun logSamplingRegistrationResult(status: DKListenerRequestStatus) {
        // Success and MissingPermission are logged at info level, and only Failed is logged as an
        // error, with its error in the message.
        when (status) {
            DKListenerRequestStatus.Success -> DriveKitLog.i(
                "Motion Utils",
                "Motion sampling updates successfully registered."
            )
            DKListenerRequestStatus.MissingPermission -> DriveKitLog.i(
                "Motion Utils",
                "Could not register motion sampling updates: ACTIVITY_ACCESS is DENIED."
            )
            is DKListenerRequestStatus.Failed -> DriveKitLog.e(
                "Motion Utils",
                "Motion sampling updates registration has failed: ${status.error}."
            )
        }
    }
}
