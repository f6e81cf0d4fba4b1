/*
 * Internal immutable implementation of the confirmed state, storing the trip id, start mode, start
 * date and confirmation date as given.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

internal class ConfirmedRecordingState(
    override val localTripId: String,
    override val startMode: StartMode,
    override val recordingStartDate: Date,
    override val recordingConfirmationDate: Date
) : DKTripRecordingConfirmedState
