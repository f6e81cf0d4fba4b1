/*
 * Handles the server reply to removing a vehicle's beacon. The body is typed Any and ignored.
 * Success clears the beacon on the given Vehicle, saves it and reports SUCCESS. An error is
 * logged, and 404 becomes UNKNOWN_VEHICLE while any other code becomes ERROR.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconRemoveStatus

internal class VehicleRemoveBeaconRequestListener(
    private val vehicle: Vehicle,
    private val listener: BeaconRemoveHandler
) : RequestListener<Any>(Any::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to remove beacon with status code : $statusCode, errorType : $errorType and message : $message"
        )
        val status = when (statusCode) {
            404 -> VehicleBeaconRemoveStatus.UNKNOWN_VEHICLE
            else -> VehicleBeaconRemoveStatus.ERROR
        }
        listener.complete(status)
    }

    override fun onResponse(response: Any) {
        // The passed-in Vehicle object is changed in place, so the caller's instance also loses
        // its beacon, and only after the server accepted.
        vehicle.beacon = null
        DbVehicleAccess.saveVehicle(vehicle)
        listener.complete(VehicleBeaconRemoveStatus.SUCCESS)
    }

}
