/*
 * Wraps a status callback: for every status except FAILED_TO_SEND_EVENTS it first unregisters the
 * request listener held under requestId, then always forwards the status; after a failed send the
 * listener stays registered.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.DiagnosisEventStatus
import com.melnebex.drivekit.core.networking.NetworkingTaskManager

internal class DiagnosisStatusCallback(
    private val requestId: String,
    private val callback: (DiagnosisEventStatus) -> Unit
): (DiagnosisEventStatus) -> Unit {

    override fun invoke(status: DiagnosisEventStatus) {

        if (status != DiagnosisEventStatus.FAILED_TO_SEND_EVENTS) {
            NetworkingTaskManager.unregisterRequestListener(requestId)
        }

        callback.invoke(status)
    }
}
