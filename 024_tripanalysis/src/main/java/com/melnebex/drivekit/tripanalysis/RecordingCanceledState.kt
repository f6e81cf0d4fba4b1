/*
 * Immutable value holding the details of a canceled trip recording, exposed through the public
 * DKTripRecordingCanceledState interface.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripCancelationReason
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingCanceledState
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.util.Date

internal class RecordingCanceledState(
    override val localTripId: String,
    override val startMode: StartMode,
    override val recordingStartDate: Date,
    override val recordingConfirmationDate: Date?,
    override val cancelationReason: DKTripCancelationReason
) : DKTripRecordingCanceledState
