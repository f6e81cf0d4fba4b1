/*
 * Defines trip info as a start mode, a local trip id and a date.
 */
package com.melnebex.drivekit.tripanalysis.model.currenttripinfo

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

interface DKTripInfo {

    val startMode: StartMode
    val localTripId: String
    val date: Date
}
