/*
 * Internal immutable implementation of the finished state that keeps its five constructor values
 * exactly as passed.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

internal class FinishedRecordingState(
    override val localTripId: String,
    override val startMode: StartMode,
    override val recordingStartDate: Date,
    override val recordingConfirmationDate: Date,
    override val recordingEndDate: Date
) : DKTripRecordingFinishedState
