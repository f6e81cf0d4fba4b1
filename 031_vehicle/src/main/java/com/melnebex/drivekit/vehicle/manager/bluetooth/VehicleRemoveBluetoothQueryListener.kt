/*
 * Callback that reports the outcome of removing Bluetooth as a VehicleRemoveBluetoothStatus.
 */
package com.melnebex.drivekit.vehicle.manager.bluetooth

interface VehicleRemoveBluetoothQueryListener {
    fun onResponse(status: VehicleRemoveBluetoothStatus)
}
