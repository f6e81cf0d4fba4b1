/*
 * Handles the server's reply to a request that pairs a Bluetooth device with a vehicle. On
 * success, the device is stored on the vehicle and saved locally. On failure, the status code is
 * mapped to a VehicleBluetoothStatus. Both paths unregister the request's listener before
 * notifying the queryListener once.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Bluetooth
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleBluetoothStatus

class AddBluetoothRequestListener(private val vehicle: Vehicle,
                                  private val bluetooth: Bluetooth,
                                  private val listener: VehicleAddBluetoothRequest) : RequestListener<Any>(Any::class.java) {

    override fun onResponse(requestResponse: Any) {
        // The same Bluetooth instance is assigned as given, and the save happens only after the
        // server accepts it.
        vehicle.bluetooth = bluetooth
        DbVehicleAccess.saveVehicle(vehicle)
        // The request id comes from the request's vehicle and bluetooth, not from this listener's
        // fields.
        NetworkingTaskManager.unregisterRequestListener(addBluetoothRequestId(listener.vehicle, listener.bluetooth))
        listener.queryListener.onResponse(VehicleBluetoothStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to add bluetooth to vehicle with status code : $statusCode, " +
                "errorType : $errorType and message : $message")
        // For example, 404 gives UNKNOWN_VEHICLE, 409 gives UNAVAILABLE_BLUETOOTH, and any other
        // code gives ERROR. The local vehicle is not modified.
        val addBluetoothErrorStatus = when (statusCode) {
            404 -> {
                VehicleBluetoothStatus.UNKNOWN_VEHICLE
            }
            409 -> {
                VehicleBluetoothStatus.UNAVAILABLE_BLUETOOTH
            }
            else -> {
               VehicleBluetoothStatus.ERROR
            }
        }
        NetworkingTaskManager.unregisterRequestListener(addBluetoothRequestId(listener.vehicle, listener.bluetooth))
        listener.queryListener.onResponse(addBluetoothErrorStatus)
    }
}
