package com.melnebex.drivekit.core.receiver

/**
 * Handler for GPS state change
 */
interface GpsStateChangeListener {
    /**
     * Method called when GPS state changes
     */
    fun onGpsStateChange(enabled: Boolean)
}
