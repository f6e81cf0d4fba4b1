package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingCanceledState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingConfirmedState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingFinishedState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingStartedState
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackSeverity
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackType
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.utils.TripResult

/**
 * Every callback has an empty default body, so an implementation overrides only the events it
 * needs. The other events are then silently ignored.
 */
interface TripListener {
    fun tripRecordingStarted(state: DKTripRecordingStartedState) {}

    fun tripRecordingConfirmed(state: DKTripRecordingConfirmedState) {}

    fun tripRecordingCanceled(state: DKTripRecordingCanceledState) {}

    fun tripRecordingFinished(state: DKTripRecordingFinishedState) {}

    fun tripFinished(result: TripResult) {}

    fun tripPoint(tripPoint: TripPoint) {}

    fun tripSavedForRepost() {}

    fun beaconDetected() {}

    fun beaconConfirmed(beacon: BeaconData) {}

    fun sdkStateChanged(state: State) {}

    fun potentialTripStart(startMode: StartMode) {}

    fun crashDetected(crashInfo: DKCrashInfo) {}

    fun crashFeedbackSent(crashInfo: DKCrashInfo,
                          feedbackType: CrashFeedbackType,
                          severity: CrashFeedbackSeverity) {}
}
