/*
 * Public predicate that accepts only ActivityPermission events for which isValid() returns true,
 * and rejects all others.
 */
package com.melnebex.drivekit.motionutils

import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent

object ActivityPermissionValidFilter : (DKDeviceConfigurationEvent) -> Boolean {
    override fun invoke(event: DKDeviceConfigurationEvent): Boolean =
        event is DKDeviceConfigurationEvent.ActivityPermission && event.isValid()
}
