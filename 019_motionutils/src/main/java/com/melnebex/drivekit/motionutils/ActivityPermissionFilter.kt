/*
 * Predicate that accepts only ActivityPermission device configuration events whose isValid flag is
 * true, and rejects every other event type.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent

internal object ActivityPermissionFilter : (DKDeviceConfigurationEvent) -> Boolean {
    override fun invoke(event: DKDeviceConfigurationEvent): Boolean =
        event is DKDeviceConfigurationEvent.ActivityPermission && event.isValid
}
