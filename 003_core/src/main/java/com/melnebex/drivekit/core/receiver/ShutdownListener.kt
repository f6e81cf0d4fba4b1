package com.melnebex.drivekit.core.receiver

/**
 * Handler for system shutdown
 */
interface ShutdownListener {
    /**
     * Method called before system is shutdown
     */
    fun onShutdown()
}
