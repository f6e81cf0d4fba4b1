/*
 * Registers for activity transitions into walking, running, bicycle or vehicle. Each reported
 * transition is passed to AutoStartManager.tryAutoStart as a non-sampling result.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.motionutils.api.DKMotionTransitionType;
import com.melnebex.drivekit.motionutils.api.DKTransitionListenerConfig;
import com.melnebex.drivekit.motionutils.api.DKTransitionRequest;
import com.melnebex.drivekit.motionutils.api.DKTransitionResult;
import com.melnebex.drivekit.motionutils.api.DKTransitionType;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;

public final class TransitionAutoModeConfig implements DKTransitionListenerConfig {
    public final String getIdentifier() {
        return "tripAnalysisTransitionAutoMode";
    }

    public final Set<DKTransitionRequest> getTransitions() {
        // Only ENTER transitions are requested, for four activity types.
        return SetsKt.setOf(new DKTransitionRequest[]{new DKTransitionRequest(DKMotionTransitionType.WALKING, DKTransitionType.ENTER), new DKTransitionRequest(DKMotionTransitionType.RUNNING, DKTransitionType.ENTER), new DKTransitionRequest(DKMotionTransitionType.ON_BICYCLE, DKTransitionType.ENTER), new DKTransitionRequest(DKMotionTransitionType.IN_VEHICLE, DKTransitionType.ENTER)});
    }

    public final Object onMotionResults(Set set, Continuation continuation) {
        // Each result is handled on its own, so a set holding several transitions can call
        // tryAutoStart several times. Every element is cast to DKTransitionResult, and any other
        // type throws ClassCastException.
        for (DKTransitionResult result : (Set<DKTransitionResult>) set) {
            // Passing false skips the battery optimisation check. The first condition decides
            // whether a cancelled auto start is reactivated.
            AutoStartManager.tryAutoStart(false, new MovingTransitionCondition(result), new IsInVehicleCheck(result), new IsOnBicycleCheck(result));
        }
        return Unit.INSTANCE;
    }
}
