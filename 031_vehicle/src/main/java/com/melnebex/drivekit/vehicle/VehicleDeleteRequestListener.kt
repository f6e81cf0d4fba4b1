/*
 * Handles the reply to a vehicle deletion request. The body is read as Any and ignored, so any
 * successful response deletes the vehicle locally and reports SUCCESS. A failed request is logged
 * and reported as ERROR, and the local vehicle stays in place.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus

internal class VehicleDeleteRequestListener(
    private val vehicle: Vehicle,
    private val listener: VehicleDeleteCallback) : RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        DbVehicleAccess.deleteVehicle(vehicle)
        listener.notifyStatus(VehicleManagerStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to delete vehicle with status code : $statusCode, errorType : $errorType and message : $message")
        listener.notifyStatus(VehicleManagerStatus.ERROR)
    }
}
