/*
 * Completes a Bluetooth removal request for one vehicle: complete unregisters the request listener
 * whose id is derived from that vehicle, then hands the VehicleRemoveBluetoothStatus to the
 * caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleRemoveBluetoothQueryListener
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleRemoveBluetoothStatus

internal class RemoveBluetoothHandler(private val vehicle: Vehicle,
                                      private val listener : VehicleRemoveBluetoothQueryListener) {

    fun complete(status: VehicleRemoveBluetoothStatus){
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.bluetoothRemoveRequestId(vehicle))
        listener.onResponse(status)
    }
}
