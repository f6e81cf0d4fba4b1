package com.melnebex.drivekit.core.module

/**
 * Value returned by DKTripAnalysisModule.getBluetoothUsage, telling how bluetooth is used to
 * detect a trip start.
 */
enum class BluetoothUsage {
    /**
     * No bluetooth usage.
     */
    NONE,
    CONFIGURED,
    REQUIRED,
}
