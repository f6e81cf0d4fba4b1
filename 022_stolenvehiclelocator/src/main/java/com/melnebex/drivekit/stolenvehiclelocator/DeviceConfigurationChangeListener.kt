/*
 * Restarts a requested beacon scan that is not running once a device condition it needs becomes
 * valid: the location sensor, Bluetooth, location permission or nearby-devices permission.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationEvent
import com.melnebex.drivekit.core.deviceconfiguration.DKDeviceConfigurationListener

internal class DeviceConfigurationChangeListener : DKDeviceConfigurationListener {
    override fun onDeviceConfigurationChanged(event: DKDeviceConfigurationEvent) {
        // Nothing happens while a scan is already running or when no scan has been requested, so
        // this listener never starts a second scan or an unrequested one.
        if (!StolenVehicleBeaconScanner.scanRunning && DriveKitStolenVehicleLocator.isScanRequested()) {
            when (event) {
                is DKDeviceConfigurationEvent.LocationSensor -> {
                    if (event.isValid) {
                        StolenVehicleBeaconScanner.startScanning()
                    }
                }
                is DKDeviceConfigurationEvent.BluetoothSensor -> {
                    if (event.isValid) {
                        StolenVehicleBeaconScanner.startScanning()
                    }
                }
                is DKDeviceConfigurationEvent.LocationPermission -> {
                    if (event.isValid) {
                        StolenVehicleBeaconScanner.startScanning()
                    }
                }
                is DKDeviceConfigurationEvent.NearbyDevicesPermission -> {
                    if (event.isValid) {
                        StolenVehicleBeaconScanner.startScanning()
                    }
                }
                else -> {}
            }
        }
    }
}
