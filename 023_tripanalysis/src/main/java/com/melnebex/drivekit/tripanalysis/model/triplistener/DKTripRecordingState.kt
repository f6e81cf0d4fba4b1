/*
 * Holds the fields shared by every recording state: local trip id, start mode and start date.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

interface DKTripRecordingState {

    val localTripId: String
    val startMode: StartMode
    val recordingStartDate: Date
}
