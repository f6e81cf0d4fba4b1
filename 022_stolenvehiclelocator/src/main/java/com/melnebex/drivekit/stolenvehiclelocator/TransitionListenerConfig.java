package com.melnebex.drivekit.stolenvehiclelocator;

import com.melnebex.drivekit.motionutils.api.DKMotionTransitionType;
import com.melnebex.drivekit.motionutils.api.DKTransitionListenerConfig;
import com.melnebex.drivekit.motionutils.api.DKTransitionRequest;
import com.melnebex.drivekit.motionutils.api.DKTransitionType;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;

/**
 * Motion API handler
 */
public final class TransitionListenerConfig implements DKTransitionListenerConfig {

    /**
     * Ignores the motion results.
     * @param dkMotionResults result from the motion API callback
     * @param continuation continuation of the suspending call
     * @return Unit
     */
    @Override
    public Object onMotionResults(Set dkMotionResults, Continuation continuation) {
        // Results are discarded; returning Unit finishes the suspending call without suspending.
        return Unit.INSTANCE;
    }

    /**
     * Transitions to detect: entering walking, running, on bicycle and in vehicle
     * @return transition requests
     */
    @Override
    public Set<DKTransitionRequest> getTransitions() {
        // Only ENTER transitions are requested, so leaving any of these activities is not
        // reported.
        DKTransitionRequest walking = new DKTransitionRequest(DKMotionTransitionType.WALKING, DKTransitionType.ENTER);
        DKTransitionRequest running = new DKTransitionRequest(DKMotionTransitionType.RUNNING, DKTransitionType.ENTER);
        DKTransitionRequest bicycle = new DKTransitionRequest(DKMotionTransitionType.ON_BICYCLE, DKTransitionType.ENTER);
        DKTransitionRequest vehicle = new DKTransitionRequest(DKMotionTransitionType.IN_VEHICLE, DKTransitionType.ENTER);

        // A new set of the four requests is built on every call.
        return SetsKt.setOf(walking, running, bicycle, vehicle);
    }

    /**
     * Identifier of this listener config
     * @return identifier
     */
    @Override
    public String getIdentifier() {
        // Differs from the sampling config's "svlSampling".
        return "svlTransition";
    }
}
