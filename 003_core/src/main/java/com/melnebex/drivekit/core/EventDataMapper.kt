/*
 * Converts diagnosis events into EventData for sending, with dates in the DriveKit backend format.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.Event
import com.melnebex.drivekit.core.diagnosis.EventData
import com.melnebex.drivekit.core.extension.DKDateUtils

internal fun List<Event>.toEventDataList(): ArrayList<EventData> {
    val eventArray = arrayListOf<EventData>()
    this.forEach {
        val eventData = when {
            it.hasBooleanValue() -> {
                EventData(
                    date = DKDateUtils.toDriveKitBackendFormat(it.date),
                    type = it.name,
                    value = it.value
                )
            }
            else -> null
        }

        // Events without a boolean value map to null and are skipped, so the result can be shorter
        // than the input.
        eventData?.run { eventArray.add(this) }
    }

    return eventArray
}
