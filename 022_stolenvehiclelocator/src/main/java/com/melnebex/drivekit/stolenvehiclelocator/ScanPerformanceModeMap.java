/*
 * Builds, once at class load, a table turning each scan performance mode's ordinal into a case
 * number: low performance gives 1, high performance 2, any other mode 0.
 */
package com.melnebex.drivekit.stolenvehiclelocator;

import com.melnebex.drivekit.stolenvehiclelocator.scanner.DKScanPerformanceMode;

/**
 * Switch case indexes for the scan performance modes, keyed by ordinal
 */
public abstract class ScanPerformanceModeMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$stolenvehiclelocator$scanner$DKScanPerformanceMode;

    static {
        int[] modes = new int[DKScanPerformanceMode.values().length];
        try {
            // If a constant is absent at run time, NoSuchFieldError is caught and that slot stays
            // 0.
            modes[DKScanPerformanceMode.LOW_PERFORMANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modes[DKScanPerformanceMode.HIGH_PERFORMANCE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$melnebex$drivekit$stolenvehiclelocator$scanner$DKScanPerformanceMode = modes;
    }
}
