/*
 * Stamps the current time as the last activity time on the IO dispatcher, then saves the event
 * only when asked.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ActivityEventTask(
    shouldSaveEvent: Boolean,
    event: Event
) {
    // The time is read before switching threads, so dispatch delay does not shift it.
    val activityDateMillis = System.currentTimeMillis()
    withContext(Dispatchers.IO) {
        LastActiveTimeSaver(activityDateMillis)
    }
    if (shouldSaveEvent){
        SdkDiagnosisManager.saveEvent(event)
    }
}
