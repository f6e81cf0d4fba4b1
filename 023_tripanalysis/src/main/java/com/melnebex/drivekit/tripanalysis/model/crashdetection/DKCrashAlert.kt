package com.melnebex.drivekit.tripanalysis.model.crashdetection

/**
 * Enumeration for crash alert.
 */
enum class DKCrashAlert {
    /**
     * Silence crash alert (no sound no vibration).
     */
    SILENCE,

    /**
     * Vibration crash alert.
     */
    VIBRATION,

    /**
     * Sound and vibration crash alert.
     */
    SOUND_AND_VIBRATION
}
