package com.melnebex.drivekit.stolenvehiclelocator.scanner

/**
 * Enumeration class for the scan performance mode.
 */
enum class DKScanPerformanceMode {
    LOW_PERFORMANCE,

    HIGH_PERFORMANCE;

    /**
     * Empty companion object lets extension functions be attached to the enum type.
     */
    companion object
}
