/*
 * Internal immutable implementation of the canceled state that stores its constructor arguments as
 * given, so a null confirmation date passes through unchanged.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

internal class CanceledRecordingState(
    override val localTripId: String,
    override val startMode: StartMode,
    override val recordingStartDate: Date,
    override val recordingConfirmationDate: Date?,
    override val cancelationReason: DKTripCancelationReason
) : DKTripRecordingCanceledState
