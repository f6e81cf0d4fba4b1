/*
 * Logs the outcome of unregistering motion sampling updates; its shared instance can be passed as
 * any (DKListenerRequestStatus) -> Unit callback.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.DriveKitLog

internal class SamplingUnregistrationCallback : (DKListenerRequestStatus) -> Unit {
    companion object {
        val instance = SamplingUnregistrationCallback()
    }

    override fun invoke(status: DKListenerRequestStatus) = logSamplingUnregistrationResult(status)

    private fun logSamplingUnregistrationResult(status: DKListenerRequestStatus) {
        // A denied permission is logged at info level just like a success, while Failed goes to
        // the error log with its error text.
        when (status) {
            DKListenerRequestStatus.Success -> DriveKitLog.i(
                "Motion Utils",
                "Motion sampling updates successfully unregistered."
            )
            DKListenerRequestStatus.MissingPermission -> DriveKitLog.i(
                "Motion Utils",
                "Could not unregister motion sampling updates: ACTIVITY_ACCESS is DENIED."
            )
            is DKListenerRequestStatus.Failed -> DriveKitLog.e(
                "Motion Utils",
                "Motion sampling updates unregistration has failed: ${status.error}."
            )
        }
    }
}
