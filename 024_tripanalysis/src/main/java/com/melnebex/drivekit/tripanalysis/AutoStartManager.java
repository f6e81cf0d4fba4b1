/*
 * Decides whether a motion result should start a trip. The sampling and transition configs both
 * call tryAutoStart with three conditions: one that can clear the stored cancel flags, and one
 * each for vehicle and bicycle movement. When no user cancel remains and DriveKit is configured, a
 * matching condition triggers a potential trip start and, if auto start is active, starts the
 * recorder in that mode.
 */
package com.melnebex.drivekit.tripanalysis;

import com.melnebex.drivekit.core.DriveKit;
import com.melnebex.drivekit.core.DriveKitLog;
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils;
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode;

import kotlin.jvm.functions.Function0;

public abstract class AutoStartManager {
    /**
     * Shared config instances whose motion callbacks feed back into tryAutoStart.
     */
    public static final TransitionAutoModeConfig transitionConfig = new TransitionAutoModeConfig();
    public static final AutoModeSamplingConfig samplingConfig = new AutoModeSamplingConfig();
    public static boolean samplingDetected;
    public static boolean transitionDetected;

    public static void tryAutoStart(boolean fromSampling, Function0<Boolean> reactivationCondition, Function0<Boolean> vehicleCondition, Function0<Boolean> bicycleCondition) {
        DriveKitSharedPreferencesUtils driveKitSharedPreferencesUtils = DriveKitSharedPreferencesUtils.INSTANCE;
        boolean cancelled = driveKitSharedPreferencesUtils.getBoolean("drivekit-cancel", false);
        boolean beaconCancelled = driveKitSharedPreferencesUtils.getBoolean("drivekit-beacon-cancel", false);
        // The reactivation condition is evaluated only when a cancel flag is set, because &&
        // short-circuits. When it holds, both preference flags are cleared.
        if ((cancelled || beaconCancelled) && reactivationCondition.invoke().booleanValue()) {
            DriveKitLog.INSTANCE.i("DriveKit Trip Analysis", "Auto start reactivated");
            driveKitSharedPreferencesUtils.setBoolean("drivekit-cancel", false);
            driveKitSharedPreferencesUtils.setBoolean("drivekit-beacon-cancel", false);
            // Only the local cancelled copy is reset. beaconCancelled is not read below, so a
            // beacon cancel on its own does not block the start.
            cancelled = false;
        }
        if (!cancelled && DriveKit.isConfigured()) {
            if (vehicleCondition.invoke().booleanValue()) {
                TripRecorderController.INSTANCE.triggerPotentialTripStart(StartMode.GPS);
                // The potential start is signalled whatever the config says. The recorder itself
                // starts only with auto start active and, for sampling results, battery
                // optimisations ignored. Example: fromSampling false skips the battery check
                // entirely.
                if (TripAnalysisConfig.INSTANCE.getAutoStartActivate()
                        && (!fromSampling || BatteryOptimizationChecker.INSTANCE.isIgnoringBatteryOptimizations())) {
                    TripRecorderController.INSTANCE.getRecorderState().onStart(StartMode.GPS);
                }
            }
            // The vehicle and bicycle checks are independent, so a result that matches both
            // signals both start modes in turn.
            if (bicycleCondition.invoke().booleanValue()) {
                TripRecorderController.INSTANCE.triggerPotentialTripStart(StartMode.BICYCLE_ACTIVITY);
                if (TripAnalysisConfig.INSTANCE.getAutoStartActivate()
                        && (!fromSampling || BatteryOptimizationChecker.INSTANCE.isIgnoringBatteryOptimizations())) {
                    TripRecorderController.INSTANCE.getRecorderState().onStart(StartMode.BICYCLE_ACTIVITY);
                }
            }
        }
    }
}
