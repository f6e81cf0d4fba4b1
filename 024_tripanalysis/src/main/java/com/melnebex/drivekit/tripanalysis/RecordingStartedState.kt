/*
 * Immutable value handed out as a DKTripRecordingStartedState, carrying the start mode, local trip
 * id and recording start date.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingStartedState
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

internal class RecordingStartedState(override val startMode: StartMode, override val localTripId: String, override val recordingStartDate: Date) :
    DKTripRecordingStartedState
