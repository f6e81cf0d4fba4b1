/*
 * Declares the callbacks through which trip recording events reach the app: the start,
 * confirmation, cancellation and end of a recording, per-point updates, beacon events, crash
 * events and SDK state changes. Every method has an empty default body, so an implementer
 * overrides only the events it needs and the rest are ignored. The deprecated callbacks remain
 * beside their replacements and also default to doing nothing.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.tripanalysis.entity.PostGeneric
import com.melnebex.drivekit.tripanalysis.entity.PostGenericResponse
import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingCanceledState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingConfirmedState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingFinishedState
import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingStartedState
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackSeverity
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackType
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State
import com.melnebex.drivekit.tripanalysis.utils.TripResult

interface TripListener {
    /**
     * Each of the four recording stage callbacks takes its own state type. The deprecation
     * messages below name tripRecordingConfirmed and tripRecordingCanceled as the replacements for
     * tripStarted and tripCancelled.
     */
    fun tripRecordingStarted(state: DKTripRecordingStartedState) {}

    fun tripRecordingConfirmed(state: DKTripRecordingConfirmedState) {}

    fun tripRecordingCanceled(state: DKTripRecordingCanceledState) {}

    fun tripRecordingFinished(state: DKTripRecordingFinishedState) {}

    /**
     * The two tripFinished overloads differ only in their parameters, so an implementer that
     * overrides one still inherits the empty body of the other.
     */
    @Deprecated(
        message = "This method is deprecated and will be removed in a future version, at the end of 2025. " +
                "It is replaced by `tripFinished(result: TripResult)`.",
        replaceWith = ReplaceWith(expression = "tripFinished(result: TripResult)")
    )
    fun tripFinished(post: PostGeneric, response: PostGenericResponse) {}

    fun tripFinished(result: TripResult) {}

    fun tripPoint(tripPoint: TripPoint) {}

    fun tripSavedForRepost() {}

    fun beaconDetected() {}

    /**
     * Receives the beacon that was confirmed, while beaconDetected carries no data.
     */
    fun beaconConfirmed(beacon: BeaconData) {}

    fun sdkStateChanged(state: State) {}

    fun potentialTripStart(startMode: StartMode) {}

    fun crashDetected(crashInfo: DKCrashInfo) {}

    /**
     * Receives the crash together with the feedback type and severity reported for it.
     */
    fun crashFeedbackSent(crashInfo: DKCrashInfo,
                          feedbackType: CrashFeedbackType,
                          severity: CrashFeedbackSeverity) {}

    @Deprecated(
        message = "This listener is deprecated and will be removed in a future version, at the end of 2025. " +
                "It is replaced by `tripRecordingConfirmed()`.",
        replaceWith = ReplaceWith("tripRecordingConfirmed(state: TripRecordingConfirmedState")
    )
    fun tripStarted(startMode: StartMode) {}

    @Deprecated(
        message = "This listener is deprecated and will be removed in a future version, at the end of 2025. " +
                "It is replaced by `tripRecordingCanceled()`.",
        replaceWith = ReplaceWith("tripRecordingCanceled(state: TripRecordingCanceledState")
    )
    fun tripCancelled(cancelTrip: CancelTrip) {}

    /**
     * Its replacement expression moves device configuration events to DriveKit's device
     * configuration listener.
     */
    @Deprecated(
        message = "This listener is deprecated and will be removed in a future version, at the end of 2025. " +
                "Please use DKDeviceConfigurationListener in DriveKit instead.",
        replaceWith = ReplaceWith("DriveKit.addDeviceConfigurationEventListener(this)")
    )
    fun onDeviceConfigEvent(deviceConfigEvent: DeviceConfigEvent) {}
}
