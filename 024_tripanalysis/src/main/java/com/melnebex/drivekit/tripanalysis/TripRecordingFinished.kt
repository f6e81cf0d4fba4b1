/*
 * Immutable carrier of the finished-recording details exposed through
 * DKTripRecordingFinishedState: local trip id, start mode, and the start, confirmation and end
 * dates. Unlike TripRecordingInfo, the confirmation date here cannot be null.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingFinishedState
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode

import java.util.Date

internal class TripRecordingFinished(override val localTripId: String,
                                     override val startMode: StartMode,
                                     override val recordingStartDate: Date,
                                     override val recordingConfirmationDate: Date,
                                     override val recordingEndDate: Date
) : DKTripRecordingFinishedState
