/*
 * Maps a diagnosis event to the result of its hasBooleanValue check.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.Event

internal class DiagnosisEventMapper: (Event) -> Any? {

    override fun invoke(event: Event) =  event.hasBooleanValue()

}
