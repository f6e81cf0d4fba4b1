/*
 * Finishes an add-Bluetooth request. The handler keeps the device, the vehicle and the caller's
 * listener. When a status arrives it rebuilds the same request id, drops that registration from
 * the networking manager and forwards the status.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Bluetooth
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleAddBluetoothQueryListener
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleBluetoothStatus

class AddBluetoothResponseHandler (private val bluetooth: Bluetooth,
                                   private val vehicle: Vehicle,
                                   private val listener: VehicleAddBluetoothQueryListener) {

    fun onAddBluetoothResponse(status: VehicleBluetoothStatus) {
        // The request is unregistered before the listener runs, so the registration is already
        // gone when the caller sees the status.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.bluetoothAddRequestId(bluetooth, vehicle))
        listener.onResponse(status)
    }

}
