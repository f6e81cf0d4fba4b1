/*
 * Result codes for removing Bluetooth; unlike adding, this set has no unavailable case.
 */
package com.melnebex.drivekit.vehicle.manager.bluetooth

enum class VehicleRemoveBluetoothStatus {
    SUCCESS, UNKNOWN_VEHICLE, ERROR
}
