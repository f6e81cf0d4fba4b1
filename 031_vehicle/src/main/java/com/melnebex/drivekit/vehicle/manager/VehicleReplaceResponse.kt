/*
 * Module-internal, read-only result of a replace call, whose beacon and Bluetooth identifiers may
 * be null.
 */
package com.melnebex.drivekit.vehicle.manager

internal data class VehicleReplaceResponse (
    val status: Boolean,
    val vehicleId: String,
    val detectionMode: String,
    val beaconIdentifier: BeaconIdentifier?,
    val bluetoothDeviceIdentifier: BluetoothDeviceIdentifier?
)
