/*
 * Configures periodic motion sampling for automatic trip start. It requests on-foot, in-vehicle
 * and bicycle readings with a desired interval of 10 seconds, and hands each batch of results to
 * AutoStartManager.tryAutoStart as a sampling result.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.motionutils.api.DKMotionRequest;
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType;
import com.melnebex.drivekit.motionutils.api.DKMotionSettings;
import com.melnebex.drivekit.motionutils.api.DKSamplingListenerConfig;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;

public final class AutoModeSamplingConfig implements DKSamplingListenerConfig {
    public final String getIdentifier() {
        return "tripAnalysisSamplingAutoMode";
    }

    public final long getDesiredUpdateIntervalMillis() {
        return 10000L;
    }

    public final DKMotionSettings getSettings() {
        // Each request pairs a motion type with a number, 50 for on foot and 65 for vehicle and
        // bicycle, passed unchanged to DKMotionRequest.
        return new DKMotionSettings.Custom(SetsKt.setOf(new DKMotionRequest[]{new DKMotionRequest(DKMotionSamplingType.ON_FOOT, 50), new DKMotionRequest(DKMotionSamplingType.IN_VEHICLE, 65), new DKMotionRequest(DKMotionSamplingType.ON_BICYCLE, 65)}));
    }

    public final Object onMotionResults(Set set, Continuation continuation) {
        // Passing true makes a start also require battery optimisations to be ignored. The on-foot
        // check decides whether a cancelled auto start is re-enabled, and the other two checks
        // pick the start mode.
        AutoStartManager.tryAutoStart(true, new HasOnFootMotion(set), new InVehicleCheck(set), new OnBicycleCheck(set));
        return Unit.INSTANCE;
    }
}
