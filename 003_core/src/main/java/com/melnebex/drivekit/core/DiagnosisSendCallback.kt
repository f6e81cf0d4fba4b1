/*
 * Handles the result of sending one batch of diagnosis events and updates the shared state of
 * SdkDiagnosisManager under its eventsLock. On SUCCESS or FORBIDDEN, the batch leaves the pending
 * list, and the list is saved along with the update time. Any other status keeps the events
 * pending. Every path clears the sending flag.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.DiagnosisEventStatus
import com.melnebex.drivekit.core.diagnosis.Event

/**
 * events holds the batch that was sent; only those events leave the pending list.
 */
internal class DiagnosisSendCallback(private val events: List<Event>, private val manager: SdkDiagnosisManager) : (DiagnosisEventStatus) -> Unit {
    override fun invoke(status: DiagnosisEventStatus) {
        handleSendResult(status)
    }

    private fun handleSendResult(status: DiagnosisEventStatus) {
        DriveKitLog.i(
            "DriveKit Core",
            "Sending ${events.size} diagnosis events result = $status"
        )
        when (status) {
            // FORBIDDEN also removes the batch, so a refused batch leaves the queue just like a
            // sent one.
            DiagnosisEventStatus.SUCCESS, DiagnosisEventStatus.FORBIDDEN -> {
                synchronized(manager.eventsLock) {
                    val pendings = manager.pendingEvents
                    pendings.removeAll(events)
                    DriveKitSharedPreferencesUtils.setSerializableList(
                        key = "sdkDiagDetectedEvents",
                        entity = pendings
                    )
                    // DiagnosisSyncCheck compares against this timestamp to decide when to send
                    // next.
                    DriveKitSharedPreferencesUtils.setLong(
                        "drivekit-diagnosis-last-update",
                        System.currentTimeMillis()
                    )
                    manager.sending = false
                }
            }
            else -> synchronized(manager.eventsLock) { manager.sending = false }
        }
    }

}
