package com.melnebex.drivekit.core.deviceconfiguration

/**
 * DK device configuration event.
 * Events embed a boolean that indicates if the configuration is valid.
 */
sealed class DKDeviceConfigurationEvent {
    /**
     * Location permission.
     *
     * @property isValid true if the location permission is valid
     */
    data class LocationPermission(val isValid: Boolean) : DKDeviceConfigurationEvent()

    /**
     * Location sensor.
     *
     * @property isValid true if the location sensor is valid
     */
    data class LocationSensor(val isValid: Boolean) : DKDeviceConfigurationEvent()

    /**
     * Auto reset permission.
     *
     * @property isValid true if the auto reset permission is valid
     */
    data class AutoResetPermission(val isValid: Boolean) : DKDeviceConfigurationEvent()

    /**
     * Bluetooth sensor.
     *
     * @property isValid true if the bluetooth sensor is valid
     */
    data class BluetoothSensor(val isValid: Boolean) : DKDeviceConfigurationEvent()

    /**
     * Nearby devices permission.
     *
     * @property isValid true if the nearby devices permission is valid
     */
    data class NearbyDevicesPermission(val isValid: Boolean) : DKDeviceConfigurationEvent()

    /**
     * Activity permission.
     *
     * @property isValid true if the activity permission is valid
     */
    data class ActivityPermission(val isValid: Boolean) : DKDeviceConfigurationEvent()

    /**
     * App battery optimisation.
     *
     * @property isValid true if the app battery optimisation configuration is valid
     */
    data class AppBatteryOptimisation(val isValid: Boolean) : DKDeviceConfigurationEvent()

    /**
     * Notification permission.
     *
     * @property isValid true if the notification permission is valid
     */
    data class NotificationPermission(val isValid: Boolean) : DKDeviceConfigurationEvent()

}
