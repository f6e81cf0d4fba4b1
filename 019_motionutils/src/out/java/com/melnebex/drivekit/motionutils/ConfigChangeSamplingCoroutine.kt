/*
 * Switches a registry's sampling on or off. When the condition is true, it sends START, then
 * starts sampling. When it is false, it sends STOP, then stops sampling. Neither path passes a
 * status callback.
 */
package com.melnebex.drivekit.motionutils

/**
 * Starts sampling when [condition] is true, otherwise stops it.
 */
internal suspend fun MotionListenerRegistry.configChangeSampling(condition: Boolean) {
    suspend fun MotionListenerRegistry.startMotionSdkSampling() = startSamplingUpdates(null)
    suspend fun MotionListenerRegistry.stopAll(){
        onActivityAccessChanged(RecognitionCommand.STOP)
        stopSamplingUpdates(null)
    }
    (this).apply {
        when (condition) {
            true -> {
                onActivityAccessChanged(RecognitionCommand.START)
                startMotionSdkSampling()
            }
            false -> {
                stopAll()
            }
        }
    }
}
