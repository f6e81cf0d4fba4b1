/*
 * Handles the reply to removing a vehicle's beacon. On success it clears the beacon on the vehicle
 * held here, saves that vehicle, unregisters the request and reports SUCCESS. On error it logs the
 * failure, maps 404 to UNKNOWN_VEHICLE and any other code to ERROR, and reports after the same
 * unregistration. The response body is parsed as Any and not used.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconRemoveStatus

internal class BeaconRemoveRequestListener(
    private val vehicle: Vehicle,
    private val listener: VehicleRemoveBeaconRequest) :
    RequestListener<Any>(Any::class.java) {
    override fun onResponse(response: Any) {
        // The vehicle only changes after the server confirms removal, so on error the saved
        // vehicle keeps its beacon.
        vehicle.beacon = null
        DbVehicleAccess.saveVehicle(vehicle)
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.beaconRemoveRequestId(
                listener.vehicle
            )
        )
        listener.listener.onResponse(VehicleBeaconRemoveStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to remove beacon with status code : $statusCode, errorType : $errorType and message : $message"
        )

        val notificationStatus = when (statusCode) {
            404 -> VehicleBeaconRemoveStatus.UNKNOWN_VEHICLE
            else -> {
                VehicleBeaconRemoveStatus.ERROR
            }
        }
        // The listener is unregistered on both paths, using the vehicle held by the request
        // object.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.beaconRemoveRequestId(
                listener.vehicle
            )
        )
        listener.listener.onResponse(notificationStatus)
    }

}
