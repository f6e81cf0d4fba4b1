/*
 * Finished recording state, carrying non-null confirmation and end dates.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

import java.util.Date

interface DKTripRecordingFinishedState: DKTripRecordingState {
    val recordingConfirmationDate: Date
    val recordingEndDate: Date
}
