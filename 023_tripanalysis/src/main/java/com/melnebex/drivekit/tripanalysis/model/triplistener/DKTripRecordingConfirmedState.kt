/*
 * Confirmed recording state: its confirmation date is never null.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

import java.util.Date

interface DKTripRecordingConfirmedState : DKTripRecordingState {
    val recordingConfirmationDate: Date
}
