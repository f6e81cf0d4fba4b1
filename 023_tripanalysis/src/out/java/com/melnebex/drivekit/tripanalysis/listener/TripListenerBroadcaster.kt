/*
 * Fans each TripListener event out to every listener in its list. Ten callbacks first check
 * TripAnalysisConfig.checkListenerValidity() and drop the event entirely when it fails: recording
 * started, confirmed and finished, SDK state, beacon, potential start, trip point, trip started,
 * and both tripFinished overloads. The other six always deliver: recording canceled, crash
 * detected, crash feedback, saved for repost, trip cancelled and device config events. The check
 * runs once per event, before iterating, not once per listener.
 */
package com.melnebex.drivekit.tripanalysis.listener

import com.melnebex.drivekit.core.utils.DKListenerList
import com.melnebex.drivekit.tripanalysis.DeviceConfigEvent
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.TripListener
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
 * Implements TripListener itself, so it can be handed anywhere a single listener is expected while
 * forwarding to many.
 */
internal class TripListenerBroadcaster: TripListener {

    /**
     * Public so callers can register and remove listeners directly; every callback below iterates
     * this one list.
     */
    val listeners = DKListenerList<TripListener>()

    override fun tripRecordingStarted(state: DKTripRecordingStartedState) {
        // When validity fails, no listener receives the event and nothing is queued for later.
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.tripRecordingStarted(state) }
        }
    }

    override fun tripRecordingConfirmed(state: DKTripRecordingConfirmedState) {
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.tripRecordingConfirmed(state) }
        }
    }

    /**
     * Delivered without the validity check, like the crash, repost, cancel and device-config
     * callbacks.
     */
    override fun tripRecordingCanceled(state: DKTripRecordingCanceledState) {
        listeners.forEach { it.tripRecordingCanceled(state) }
    }

    override fun tripRecordingFinished(state: DKTripRecordingFinishedState) {
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.tripRecordingFinished(state) }
        }
    }

    override fun sdkStateChanged(state: State) {
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.sdkStateChanged(state) }
        }
    }

    override fun beaconDetected() {
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.beaconDetected() }
        }
    }

    /**
     * Crash events reach listeners even when checkListenerValidity would fail.
     */
    override fun crashDetected(crashInfo: DKCrashInfo) {
        listeners.forEach { it.crashDetected(crashInfo) }
    }

    override fun crashFeedbackSent(crashInfo: DKCrashInfo, feedbackType: CrashFeedbackType, severity: CrashFeedbackSeverity) {
        listeners.forEach { it.crashFeedbackSent(crashInfo, feedbackType, severity) }
    }

    override fun potentialTripStart(startMode: StartMode) {
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.potentialTripStart(startMode) }
        }
    }

    override fun tripPoint(tripPoint: TripPoint) {
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.tripPoint(tripPoint) }
        }
    }

    override fun tripSavedForRepost() {
        listeners.forEach { it.tripSavedForRepost() }
    }

    /**
     * One of two tripFinished overloads; both are gated the same way, but each forwards only its
     * own arguments.
     */
    override fun tripFinished(result: TripResult) {
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.tripFinished(result) }
        }
    }

    override fun tripStarted(startMode: StartMode) {
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.tripStarted(startMode) }
        }
    }

    override fun tripCancelled(cancelTrip: CancelTrip) {
        listeners.forEach { it.tripCancelled(cancelTrip) }
    }

    /**
     * Forwards both the posted trip and the server response.
     */
    override fun tripFinished(post: PostGeneric, response: PostGenericResponse) {
        if(TripAnalysisConfig.checkListenerValidity()) {
            listeners.forEach { it.tripFinished(post, response) }
        }
    }

    /**
     * Ungated, so device configuration changes are always reported.
     */
    override fun onDeviceConfigEvent(deviceConfigEvent: DeviceConfigEvent) {
        listeners.forEach { it.onDeviceConfigEvent(deviceConfigEvent) }
    }

}
