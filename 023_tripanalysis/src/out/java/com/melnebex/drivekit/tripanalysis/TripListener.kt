/*
 * Declares the callback contract for trip recording stages, trip results, trip points, beacons,
 * SDK state, potential starts and crashes. Every method has an empty default body, so an
 * implementation overrides only the events it needs and the rest stay no-ops. Older callbacks are
 * kept beside their replacements, and the interface does not forward one to the other. A listener
 * that overrides only one of a pair therefore receives nothing through the other.
 */
package com.melnebex.drivekit.tripanalysis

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

/**
 * Because every member has a body, an object expression or class can implement this while
 * overriding any subset, even none.
 */
interface TripListener {

    /**
     * Each of the four tripRecording callbacks receives its own state type, so the data for start,
     * confirmation, cancellation and finish travels separately.
     */
    fun tripRecordingStarted(state: DKTripRecordingStartedState) {
        // nothing default implementation
    }

    fun tripRecordingConfirmed(state: DKTripRecordingConfirmedState) {
        // nothing default implementation
    }

    fun tripRecordingCanceled(state: DKTripRecordingCanceledState) {
        // nothing default implementation
    }

    fun tripRecordingFinished(state: DKTripRecordingFinishedState) {
        // nothing default implementation
    }

    @Deprecated(
        message = "This method is deprecated and will be removed in a future version, at the end of 2025. " +
                "It is replaced by `tripFinished(result: TripResult)`.",
        replaceWith = ReplaceWith(expression = "tripFinished(result: TripResult)")
    )
    /**
     * This overload takes the posted request and its response. Overriding it does not cover the
     * TripResult overload below, because each parameter list is overridden on its own.
     */
    fun tripFinished(post: PostGeneric, response: PostGenericResponse) {
        // nothing default implementation
    }

    /**
     * The default body is empty, so a listener that keeps only the older overload sees nothing
     * here.
     */
    fun tripFinished(result: TripResult) {
        // nothing default implementation
    }

    fun tripPoint(tripPoint: TripPoint) {
        // nothing default implementation
    }

    fun tripSavedForRepost() {
        // nothing default implementation
    }

    fun beaconDetected() {
        // nothing default implementation
    }

    fun sdkStateChanged(state: State) {
        // nothing default implementation
    }

    fun potentialTripStart(startMode: StartMode) {
        // nothing default implementation
    }

    fun crashDetected(crashInfo: DKCrashInfo) {
        // nothing default implementation
    }

    /**
     * Receives the same DKCrashInfo type as crashDetected, together with the chosen feedback type
     * and severity.
     */
    fun crashFeedbackSent(
        crashInfo: DKCrashInfo,
        feedbackType: CrashFeedbackType,
        severity: CrashFeedbackSeverity
    ) {
        // nothing default implementation
    }

    @Deprecated(
        message = "This listener is deprecated and will be removed in a future version, at the end of 2025. " +
                "It is replaced by `tripRecordingConfirmed()`.",
        replaceWith = ReplaceWith("tripRecordingConfirmed(state: TripRecordingConfirmedState")
    )
    fun tripStarted(startMode: StartMode) {
        // nothing default implementation
    }

    @Deprecated(
        message = "This listener is deprecated and will be removed in a future version, at the end of 2025. " +
                "It is replaced by `tripRecordingCanceled()`.",
        replaceWith = ReplaceWith("tripRecordingCanceled(state: TripRecordingCanceledState")
    )
    fun tripCancelled(cancelTrip: CancelTrip) {
        // nothing default implementation
    }

    @Deprecated(
        message = "This listener is deprecated and will be removed in a future version, at the end of 2025. " +
                "Please use DKDeviceConfigurationListener in DriveKit instead.",
        replaceWith = ReplaceWith("DriveKit.addDeviceConfigurationEventListener(this)")
    )
    /**
     * Receives the sealed DeviceConfigEvent, so an override can use an exhaustive when over its
     * Bluetooth and GPS variants.
     */
    fun onDeviceConfigEvent(deviceConfigEvent: DeviceConfigEvent){
        // nothing default implementation
    }
}
