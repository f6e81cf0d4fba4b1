/*
 * Handles the server reply to a request that adds a Bluetooth device to a vehicle. On success it
 * attaches the device, saves the vehicle locally and reports SUCCESS. On failure it logs the error
 * and maps the HTTP status code to a VehicleBluetoothStatus.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Bluetooth
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleBluetoothStatus

class BluetoothPairingListener(val vehicle: Vehicle,
                               val bluetooth: Bluetooth,
                               val listener: AddBluetoothResponseHandler
): RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        // The Bluetooth object passed to the constructor is assigned as it is, not rebuilt, before
        // the vehicle is saved.
        vehicle.bluetooth = bluetooth
        DbVehicleAccess.saveVehicle(vehicle)
        listener.onAddBluetoothResponse(VehicleBluetoothStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to add bluetooth to vehicle with " +
                "status code : $statusCode, " +
                "errorType : $errorType " +
                "and message : $message")
        // Only 404 and 409 get their own statuses; any other code, such as 401, gives ERROR.
        val status = when(statusCode){
            404 -> VehicleBluetoothStatus.UNKNOWN_VEHICLE
            409 -> VehicleBluetoothStatus.UNAVAILABLE_BLUETOOTH
            else -> VehicleBluetoothStatus.ERROR
        }
        listener.onAddBluetoothResponse(status)
    }
}
