/*
 * Serializable data snapshot of a recording's id, start mode, start date and optional confirmation
 * date, with generated equals, hashCode and copy.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import java.io.Serializable
import java.util.Date

data class TripRecordingInfo(
    val localTripId: String,
    val startMode:StartMode,
    val recordingStartDate: Date,
    val recordingConfirmationDate: Date?
) : Serializable
