/*
 * Canceled recording state: it carries a cancel reason and a confirmation date that may be null.
 */
package com.melnebex.drivekit.tripanalysis.model.triplistener

import java.util.Date

interface DKTripRecordingCanceledState : DKTripRecordingState {
    val recordingConfirmationDate: Date?
    val cancelationReason: DKTripCancelationReason
}
