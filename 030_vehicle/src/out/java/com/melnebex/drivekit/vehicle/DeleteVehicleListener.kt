/*
 * Finishes a vehicle deletion request. On success the vehicle is removed from the local database;
 * on failure the error is logged and nothing is deleted. Either way, the pending request is
 * unregistered before the VehicleManagerStatus is passed to the listener nested in the request
 * object.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus

class DeleteVehicleListener(
    private val vehicle: Vehicle,
    private val listener: VehicleDeleteRequest
) : RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        // Local removal happens only after the server accepts the deletion, so a failed call
        // leaves the stored vehicle in place.
        DbVehicleAccess.deleteVehicle(vehicle)
        // The id is built with vehicleAddByIdRequestId from the request's vehicleId, the same
        // builder the error path uses.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.vehicleAddByIdRequestId(listener.vehicleId)
        )
        listener.listener.onResponse(VehicleManagerStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle",
            "Failed to delete vehicle with status code : $statusCode, errorType : $errorType and message : $message"
        )
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.vehicleAddByIdRequestId(listener.vehicleId)
        )
        listener.listener.onResponse(VehicleManagerStatus.ERROR)
    }
}
