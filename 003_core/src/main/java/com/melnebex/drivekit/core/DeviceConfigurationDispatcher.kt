/*
 * Fans one device configuration change out to the listeners held in its list, and is itself a
 * listener so it can be registered as a single receiver.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationListener
import com.melnebex.drivekit.core.utils.DKListenerList

internal object DeviceConfigurationDispatcher : DKDeviceConfigurationListener {
    val listeners = DKListenerList<DKDeviceConfigurationListener>()

    override fun onDeviceConfigurationChanged(event: DKDeviceConfigurationEvent) {
        this.listeners.forEach { listener ->
            listener.onDeviceConfigurationChanged(event)
        }
    }
}
