package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.DiagnosisEventStatus
import com.melnebex.drivekit.core.diagnosis.EventData
import kotlin.jvm.internal.Ref

/**
 * eventsRef holds the batch that was sent; only those events leave the pending list.
 */
class DiagnosisSendCallback(private val eventsRef: Ref.ObjectRef<MutableList<EventData>>) : (DiagnosisEventStatus) -> Unit {
    override fun invoke(p1: DiagnosisEventStatus) {
        handleSendResult(p1)
    }

    private fun handleSendResult(p1: DiagnosisEventStatus) {
        DriveKitLog.i(
            "DriveKit Core",
            "Sending ${eventsRef.element.size} diagnosis events result = $p1"
        )
        when (p1) {
            // FORBIDDEN is handled like success, so that batch is dropped rather than retried.
            DiagnosisEventStatus.SUCCESS, DiagnosisEventStatus.FORBIDDEN -> {
                synchronized(SdkDiagnosisManager.eventsLock) {
                    val pendings = SdkDiagnosisManager.pendingEvents
                    pendings.removeAll(eventsRef.element)
                    DriveKitSharedPreferencesUtils.setSerializableList(
                        "sdkDiagDetectedEvents",
                        pendings
                    )
                    // DiagnosisSyncCheck compares against this timestamp for its 24-hour gate.
                    DriveKitSharedPreferencesUtils.setLong(
                        "drivekit-diagnosis-last-update",
                        System.currentTimeMillis()
                    )
                    SdkDiagnosisManager.sending = false
                }
            }
            else -> synchronized(SdkDiagnosisManager.eventsLock) { SdkDiagnosisManager.sending = false }
        }
    }

}
