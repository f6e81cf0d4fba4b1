/*
 * Handles the server reply to removing a vehicle's bluetooth device. The body is typed Any and
 * ignored. Success clears bluetooth on the given Vehicle, saves it and reports SUCCESS. An error
 * is logged, and 404 becomes UNKNOWN_VEHICLE while any other code becomes ERROR.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleRemoveBluetoothStatus

internal class VehicleRemoveBluetoothRequestListener(
    private val vehicle: Vehicle,
    private val listener: RemoveBluetoothHandler
) : RequestListener<Any>(Any::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to remove bluetooth to vehicle with status code : $statusCode, " +
                    "errorType : $errorType and message : $message"
        )
        val status = when (statusCode) {
            404 -> VehicleRemoveBluetoothStatus.UNKNOWN_VEHICLE
            else -> VehicleRemoveBluetoothStatus.ERROR
        }
        listener.complete(status)
    }

    override fun onResponse(response: Any) {
        // The caller's Vehicle instance is modified in place, so its bluetooth is null after this
        // call as well as in the stored row.
        vehicle.bluetooth = null
        DbVehicleAccess.saveVehicle(vehicle)
        listener.complete(VehicleRemoveBluetoothStatus.SUCCESS)
    }

}
