package com.melnebex.drivekit.motionutils.api

/**
 * The Listener Configuration
 */
interface DKTransitionListenerConfig {
    /**
     * This is a Unique Identifier of the Listener
     */
    val identifier : String

    /**
     * This is for Motion transitions that you want to receive
     */
    val transitions : Set<DKTransitionRequest>

    /**
     * You have to implement in this suspend method the Processing of the Motions
     */
    suspend fun onMotionResults(results :Set<DKTransitionResult>)
}
