/*
 * Logs the outcome of unregistering motion transition updates; its shared instance serves as a
 * (DKListenerRequestStatus) -> Unit callback.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.DriveKitLog

internal class TransitionUnregistrationCallback : (DKListenerRequestStatus) -> Unit {
    companion object {
        val instance = TransitionUnregistrationCallback()
    }

    override fun invoke(status: DKListenerRequestStatus) = logTransitionUnregistrationResult(status)

    private fun logTransitionUnregistrationResult(status: DKListenerRequestStatus) {
        // MissingPermission is reported at info level along with Success, while Failed is logged
        // as an error together with its error text.
        when (status) {
            DKListenerRequestStatus.Success -> DriveKitLog.i(
                "Motion Utils",
                "Motion transition updates successfully unregistered."
            )
            DKListenerRequestStatus.MissingPermission -> DriveKitLog.i(
                "Motion Utils",
                "Could not unregister motion transition updates: ACTIVITY_ACCESS is DENIED."
            )
            is DKListenerRequestStatus.Failed -> DriveKitLog.e(
                "Motion Utils",
                "Motion transition updates unregistration has failed: ${status.error}."
            )
        }
    }
}
