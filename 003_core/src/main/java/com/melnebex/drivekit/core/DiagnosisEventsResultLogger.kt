/*
 * Callback that logs, at info level, the number of diagnosis events sent together with the
 * resulting status. It does nothing else with the events.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.DiagnosisEventStatus
import com.melnebex.drivekit.core.diagnosis.Event

internal class DiagnosisEventsResultLogger(val events: ArrayList<Event>): (DiagnosisEventStatus) -> Unit {

    override fun invoke(response: DiagnosisEventStatus) {
        logResult(response)
    }

    private fun logResult(response: DiagnosisEventStatus) {
        DriveKitLog.i("DriveKit Core", "Sending ${events.size} diagnosis events result = $response")
    }

}
