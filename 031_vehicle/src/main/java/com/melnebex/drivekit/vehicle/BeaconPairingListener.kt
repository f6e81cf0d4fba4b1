/*
 * Handles the server reply to a request that pairs a beacon with a vehicle. On success it logs the
 * pairing, stores a copy of the beacon on the vehicle, saves the vehicle locally and reports
 * SUCCESS. On failure it logs the error and maps the HTTP status code to a VehicleBeaconStatus for
 * the handler.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconStatus

internal class BeaconPairingListener(val vehicle: Vehicle,
                            val beacon: Beacon,
                            val listener: VehicleAddBeaconResponseHandler
):
    RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        DriveKitLog.i("DriveKit Vehicle", "A beacon (major: ${beacon.major}, minor: ${beacon.minor} was successfully paired with vehicle id: ${vehicle.vehicleId}")
        // A new Beacon is built from the four fields, so the vehicle gets its own instance. The
        // save that follows must come after this assignment so that the stored record includes the
        // beacon.
        vehicle.beacon = Beacon(beacon.proximityUuid, beacon.major, beacon.minor, beacon.code)
        DbVehicleAccess.saveVehicle(vehicle)
        listener.onBeaconStatus(VehicleBeaconStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to add beacon to vehicle with " +
                "status code : $statusCode, " +
                "errorType : $errorType " +
                "and message : $message")
        // For example, 404 gives UNKNOWN_VEHICLE, 409 gives UNAVAILABLE_BEACON, and 500 falls
        // through to ERROR.
        val status = when(statusCode){
            404 -> VehicleBeaconStatus.UNKNOWN_VEHICLE
            409 -> VehicleBeaconStatus.UNAVAILABLE_BEACON
            else->VehicleBeaconStatus.ERROR
        }
        listener.onBeaconStatus(status)
    }
}
