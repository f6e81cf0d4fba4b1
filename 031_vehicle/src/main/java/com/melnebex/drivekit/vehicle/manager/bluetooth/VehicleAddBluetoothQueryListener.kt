/*
 * Callback that reports the outcome of adding Bluetooth to a vehicle as a VehicleBluetoothStatus.
 */
package com.melnebex.drivekit.vehicle.manager.bluetooth

interface VehicleAddBluetoothQueryListener {
    fun onResponse(status: VehicleBluetoothStatus)
}
