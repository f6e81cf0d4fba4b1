package com.melnebex.drivekit.core.deviceconfiguration

/**
 * DK device configuration listener.
 *
 * This interface is called upon changes that are made on the configuration, with an instance of DKDeviceConfigurationEvent.
 */

fun interface DKDeviceConfigurationListener {
    /**
     * On device configuration changed.
     *
     * @param event the configuration change
     */
    fun onDeviceConfigurationChanged(event: DKDeviceConfigurationEvent)
}
