/*
 * Builds at class load the same kind of ordinal-to-case table as ScanPerformanceModeMap, but with
 * the numbers swapped: high performance gives 1, low performance 2, others 0.
 */
package com.melnebex.drivekit.stolenvehiclelocator;

import com.melnebex.drivekit.stolenvehiclelocator.scanner.DKScanPerformanceMode;

/**
 * Switch case indexes for the scan performance modes, keyed by ordinal, high performance first
 */
public abstract class ScanPerformanceModeReverseMap {
    public static final int[] $SwitchMap$com$melnebex$drivekit$stolenvehiclelocator$scanner$DKScanPerformanceMode;

    static {
        // Sized by the number of modes, so any ordinal is a valid index, and unset slots stay 0.
        int[] modes = new int[DKScanPerformanceMode.values().length];
        try {
            modes[DKScanPerformanceMode.HIGH_PERFORMANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            modes[DKScanPerformanceMode.LOW_PERFORMANCE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$melnebex$drivekit$stolenvehiclelocator$scanner$DKScanPerformanceMode = modes;
    }
}
