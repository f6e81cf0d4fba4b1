/*
 * Result codes for adding Bluetooth, with separate unknown-vehicle and unavailable-Bluetooth
 * cases.
 */
package com.melnebex.drivekit.vehicle.manager.bluetooth

enum class VehicleBluetoothStatus {
    SUCCESS,
    ERROR,
    UNKNOWN_VEHICLE,
    UNAVAILABLE_BLUETOOTH
}
