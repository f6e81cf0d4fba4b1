/*
 * Handles the server reply to renaming a vehicle. The body is typed Any and ignored. On success
 * the new name is set on the given Vehicle, saved and reported as SUCCESS. On error the failure is
 * logged, and 404 maps to UNKNOWN_VEHICLE while any other code maps to ERROR.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus

internal class VehicleRenameRequestListener(
    private val vehicle: Vehicle,
    private val name: String,
    private val listener: RenameVehicleHandler
) : RequestListener<Any>(Any::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to rename vehicle with status code : $statusCode, errorType : $errorType and message : $message"
        )
        val status = when (statusCode) {
            404 -> VehicleManagerStatus.UNKNOWN_VEHICLE
            else -> VehicleManagerStatus.ERROR
        }
        listener.complete(status)
    }

    override fun onResponse(response: Any) {
        // The name changes only after the server accepted, so on error neither the object nor the
        // stored row changes.
        vehicle.name = name
        DbVehicleAccess.saveVehicle(vehicle)
        listener.complete(VehicleManagerStatus.SUCCESS)
    }

}
