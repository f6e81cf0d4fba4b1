package com.melnebex.drivekit.core.receiver

/**
 * Handler for device boot
 */
interface BootListener {
    /**
     * Method called on device boot
     */
    fun onBoot()
}
