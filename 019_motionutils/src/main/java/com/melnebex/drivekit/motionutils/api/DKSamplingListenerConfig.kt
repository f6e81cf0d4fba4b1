package com.melnebex.drivekit.motionutils.api

/**
 * The Listener Configuration
 */
interface DKSamplingListenerConfig {
    /**
     * This is a Unique Identifier of the Listener
     */
    val identifier : String

    /**
     * This is a desired interval between Motion event
     */
    val desiredUpdateIntervalMillis: Long

    /**
     * This is the Settings for the Listener
     */
    val settings : DKMotionSettings

    /**
     * You have to implement in this suspend method the Processing of the Motions
     */
    suspend fun onMotionResults(results :Set<DKMotionResult>)
}
