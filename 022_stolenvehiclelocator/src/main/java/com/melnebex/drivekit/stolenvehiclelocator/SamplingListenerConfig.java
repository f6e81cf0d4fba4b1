package com.melnebex.drivekit.stolenvehiclelocator;

import com.melnebex.drivekit.motionutils.api.DKMotionSettings;
import com.melnebex.drivekit.motionutils.api.DKSamplingListenerConfig;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Motion API handler
 */
public final class SamplingListenerConfig implements DKSamplingListenerConfig {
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
     * No specific motion settings are requested
     * @return the None settings
     */
    @Override
    public DKMotionSettings getSettings() {
        return DKMotionSettings.None.INSTANCE;
    }

    /**
     * Identifier of this listener config
     * @return identifier
     */
    @Override
    public String getIdentifier() {
        // Differs from the transition config's "svlTransition".
        return "svlSampling";
    }

    /**
     * Desired interval between updates
     * @return update interval in milliseconds
     */
    @Override
    public long getDesiredUpdateIntervalMillis() {
        // 10000 ms, one update every 10 seconds.
        return 10000L;
    }
}
