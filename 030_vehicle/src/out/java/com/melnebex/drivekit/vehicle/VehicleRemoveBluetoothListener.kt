/*
 * Handles the server's reply to a Bluetooth removal for one vehicle. On success it clears the
 * stored Bluetooth link and saves the vehicle; on failure it only logs and maps the status code.
 * Both paths recompute the request id from listener.vehicle, unregister the listener under it,
 * then report a VehicleRemoveBluetoothStatus.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.bluetooth.VehicleRemoveBluetoothStatus

internal class VehicleRemoveBluetoothListener(
    val vehicle: Vehicle, val listener: VehicleRemoveBluetoothRequest
) : RequestListener<Any>(Any::class.java) {

    /**
     * The body is typed as Any and never read; reaching this method is itself the success signal.
     */
    override fun onResponse(response: Any) {
        vehicle.bluetooth = null
        DbVehicleAccess.saveVehicle(vehicle)

        val resultStatus = VehicleRemoveBluetoothStatus.SUCCESS
        val requestId = VehicleRequestUrls.bluetoothRemoveRequestId(listener.vehicle)
        NetworkingTaskManager.unregisterRequestListener(requestId)
        listener.listener.onResponse(resultStatus)

    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to remove bluetooth to vehicle with status code : $statusCode, errorType : $errorType and message : $message")

        // A 404 becomes UNKNOWN_VEHICLE, and any other code, for example 500, becomes ERROR; the
        // stored vehicle is left unchanged.
        val resultStatus = when {
            statusCode == 404 -> VehicleRemoveBluetoothStatus.UNKNOWN_VEHICLE
            else -> VehicleRemoveBluetoothStatus.ERROR
        }

        val requestId = VehicleRequestUrls.bluetoothRemoveRequestId(listener.vehicle)
        NetworkingTaskManager.unregisterRequestListener(requestId)
        listener.listener.onResponse(resultStatus)

    }
}
