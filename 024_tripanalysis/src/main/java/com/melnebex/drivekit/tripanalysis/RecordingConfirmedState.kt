/*
 * Immutable value for a confirmed trip recording, exposed through DKTripRecordingConfirmedState.
 * Unlike the canceled state, its confirmation date is never null.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingConfirmedState
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

internal class RecordingConfirmedState(
    override val localTripId: String,
    override val startMode: StartMode,
    override val recordingStartDate: Date,
    override val recordingConfirmationDate: Date
) : DKTripRecordingConfirmedState
