/*
 * Internal immutable implementation of the started state; its constructor takes the start mode
 * before the trip id.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

internal class StartedRecordingState(
    override val startMode: StartMode,
    override val localTripId: String,
    override val recordingStartDate: Date
) : DKTripRecordingStartedState
