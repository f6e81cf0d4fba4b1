/*
 * Fans each TripListener event out to every registered listener, launching one coroutine per
 * listener on DriveKitTripAnalysis.coroutineScope so the caller is not held up by listener work.
 * Delivery order between listeners depends on that scope's dispatcher. Most events are forwarded
 * only when TripAnalysisConfig.checkListenerValidity() passes. Recording cancellation, crash
 * detection, crash feedback, trip saved for repost, the deprecated trip cancellation and device
 * config events skip that check. A confirmed recording also triggers each listener's tripStarted
 * with the confirmation's start mode.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.beacon.BeaconData
import com.melnebex.drivekit.core.utils.DKListenerList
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

import kotlinx.coroutines.launch

internal class TripListenerDispatcher : TripListener {
    /**
     * Read at dispatch time, so a listener added later does not receive events that were
     * dispatched earlier.
     */
    val listeners = DKListenerList<TripListener>()

    override fun tripRecordingStarted(state: DKTripRecordingStartedState) {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                tripRecordingStarted(state)
            }
        }
    }

    override fun tripRecordingConfirmed(state: DKTripRecordingConfirmedState) {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                tripRecordingConfirmed(state)
                // Both callbacks run in the same coroutine, so each listener sees the confirmed
                // callback before tripStarted.
                tripStarted(state.startMode)
            }
        }
    }

    /**
     * Forwarded without the validity check, so cancellations reach listeners even when that check
     * fails.
     */
    override fun tripRecordingCanceled(state: DKTripRecordingCanceledState) {
        dispatchToListeners {
            tripRecordingCanceled(state)
        }
    }

    override fun tripRecordingFinished(state: DKTripRecordingFinishedState) {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                tripRecordingFinished(state)
            }
        }
    }

    override fun sdkStateChanged(state: State) {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                sdkStateChanged(state)
            }
        }
    }

    override fun beaconDetected() {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                beaconDetected()
            }
        }
    }

    override fun beaconConfirmed(beacon: BeaconData) {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                beaconConfirmed(beacon)
            }
        }
    }

    /**
     * Crash events skip the validity check, as does crashFeedbackSent below.
     */
    override fun crashDetected(crashInfo: DKCrashInfo) {
        dispatchToListeners {
            crashDetected(crashInfo)
        }
    }

    override fun crashFeedbackSent(
        crashInfo: DKCrashInfo,
        feedbackType: CrashFeedbackType,
        severity: CrashFeedbackSeverity
    ) {
        dispatchToListeners {
            crashFeedbackSent(crashInfo, feedbackType, severity)
        }
    }

    override fun potentialTripStart(startMode: StartMode) {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                potentialTripStart(startMode)
            }
        }
    }

    override fun tripPoint(tripPoint: TripPoint) {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                tripPoint(tripPoint)
            }
        }
    }

    override fun tripSavedForRepost() {
        dispatchToListeners {
            tripSavedForRepost()
        }
    }

    override fun tripFinished(result: TripResult) {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                tripFinished(result)
            }
        }
    }

    /**
     * The deprecated overload is still forwarded, so listeners that override it keep receiving the
     * finished post and its response.
     */
    @Suppress("DEPRECATION")
    override fun tripFinished(post: PostGeneric, response: PostGenericResponse) {
        if (TripAnalysisConfig.checkListenerValidity()) {
            dispatchToListeners {
                tripFinished(post, response)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun tripCancelled(cancelTrip: CancelTrip) {
        dispatchToListeners {
            tripCancelled(cancelTrip)
        }
    }

    @Suppress("DEPRECATION")
    override fun onDeviceConfigEvent(deviceConfigEvent: DeviceConfigEvent) {
        dispatchToListeners {
            onDeviceConfigEvent(deviceConfigEvent)
        }
    }

    /**
     * Each listener gets its own launched coroutine, with the listener as the block's receiver.
     * Because launch returns immediately, a listener's exception is handled by the scope rather
     * than reaching the event's caller.
     */
    internal fun dispatchToListeners(coroutine: suspend TripListener.() -> Unit) {
        listeners.forEach { listener ->
            DriveKitTripAnalysis.coroutineScope.launch {
                coroutine.invoke(listener)
            }
        }
    }
}
