package com.melnebex.drivekit.tripanalysis

/**
 * Device Config Event
 */
@Deprecated(
    message = "This class is deprecated and will be removed in a future version. " +
            "Please use DKDeviceConfigurationListener in DriveKit instead.",
    ReplaceWith(expression = "DKDeviceConfigurationEvent")
)
/**
 * Closed set of sensor changes, so a `when` over it is exhaustive with just these two cases.
 */
sealed class DeviceConfigEvent {
    /**
     * Bluetooth sensor state changed event
     */
    data class BluetoothSensorStateChanged(val btEnabled: Boolean, val btRequired: Boolean) : DeviceConfigEvent()
    /**
     * Gps sensor state changed event
     */
    data class GpsSensorStateChanged(val isEnabled: Boolean) : DeviceConfigEvent()
}
