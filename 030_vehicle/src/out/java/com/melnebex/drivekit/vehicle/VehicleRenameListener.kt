/*
 * Completes a vehicle rename once the server answers. Success writes the new name into the vehicle
 * and saves it locally; failure logs the status. Both paths then drop the listener under the id
 * built from listener.key and listener.vehicle and report a VehicleManagerStatus.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus

internal class VehicleRenameListener(
    val vehicle: Vehicle, val name: String, val listener: VehicleRenameRequest
) : RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        // The local name changes only here, after the server has accepted it, so a failed rename
        // keeps the old name.
        vehicle.name = name
        DbVehicleAccess.saveVehicle(vehicle)
        val resultStatus = VehicleManagerStatus.SUCCESS
        val requestId = VehicleRequestUrls.vehicleRenameRequestId(listener.key, listener.vehicle)
        NetworkingTaskManager.unregisterRequestListener(requestId)
        listener.listener.onResponse(resultStatus)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to rename vehicle with status code : $statusCode, errorType : $errorType and message : $message")

        // Only 404 is singled out, as UNKNOWN_VEHICLE; other codes such as 400 or 500 both become
        // ERROR.
        val resultStatus = when (statusCode) {
            (404) -> VehicleManagerStatus.UNKNOWN_VEHICLE
            else -> VehicleManagerStatus.ERROR
        }
        val requestId = VehicleRequestUrls.vehicleRenameRequestId(listener.key, listener.vehicle)
        NetworkingTaskManager.unregisterRequestListener(requestId)
        listener.listener.onResponse(resultStatus)
    }
}
