/*
 * Handles the server's reply to a request that pairs a beacon with a vehicle. On success, the
 * beacon is stored on the vehicle and saved locally. On failure, the status code is mapped to a
 * VehicleBeaconStatus and nothing is saved. Both paths unregister the request's listener and then
 * notify the caller's queryListener once.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconStatus

class AddBeaconRequestListener(
    private val vehicle: Vehicle,
    private val beacon: Beacon,
    private val listener: VehicleAddBeaconRequest
) : RequestListener<Any>(Any::class.java) {

    override fun onResponse(requestResponse: Any) {
        DriveKitLog.i(
            "DriveKit Vehicle", "A beacon (major: ${beacon.major}, " +
                    "minor: ${beacon.minor} was successfully paired with vehicle id: " +
                    "${vehicle.vehicleId}"
        )
        // The vehicle gets a new Beacon built from the four fields, not the instance passed in. It
        // is written to the database only after the server accepts the pairing.
        vehicle.beacon =
            Beacon(beacon.proximityUuid, beacon.major, beacon.minor, beacon.code)
        DbVehicleAccess.saveVehicle(vehicle)
        // The request id comes from the request object's vehicle and beacon, not from this
        // listener's own fields.
        NetworkingTaskManager.unregisterRequestListener(addBeaconRequestId(listener.vehicle, listener.beacon))
        listener.queryListener.onResponse(VehicleBeaconStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to add beacon to vehicle with status code : $statusCode, " +
                    "errorType : $errorType " + "and message : $message"
        )
        // For example, 404 gives UNKNOWN_VEHICLE, 409 gives UNAVAILABLE_BEACON, and any other
        // code, such as 500, gives ERROR. The stored vehicle is left unchanged on every failure.
        val addBeaconErrorStatus = when (statusCode) {
            404 -> {
                VehicleBeaconStatus.UNKNOWN_VEHICLE
            }
            409 -> {
                VehicleBeaconStatus.UNAVAILABLE_BEACON
            }
            else -> {
                VehicleBeaconStatus.ERROR
            }
        }
        NetworkingTaskManager.unregisterRequestListener(addBeaconRequestId(listener.vehicle, listener.beacon))
        listener.queryListener.onResponse(addBeaconErrorStatus)
    }
}
