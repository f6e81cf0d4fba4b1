/*
 * Applies a successful beacon reassignment to the local database and reports a VehicleBeaconStatus
 * to the listener held by the request object. On success, any stored vehicle holding the same
 * beacon loses it, and then the target vehicle is saved with the beacon. On failure, the status
 * code picks the status. Both paths unregister the request before notifying.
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

class BeaconChangeListener(private val vehicle: Vehicle,
                           private val beacon: Beacon,
                           private val listener: VehicleChangeBeaconRequest) :
    RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        DriveKitLog.i("DriveKit Vehicle",
            "A beacon (major: ${beacon.major}, minor: ${beacon.minor}) was successfully changed to ${vehicle.vehicleId}."
        )
        // Beacons match on proximityUuid, major and minor only. uniqueId is not compared, so a
        // stored beacon with a different uniqueId but the same three values is also cleared.
        DbVehicleAccess.findVehicles().execute().forEach { otherVehicle ->
            otherVehicle.beacon?.also { otherVehicleBeacon ->
                if (otherVehicleBeacon.proximityUuid == beacon.proximityUuid &&
                    otherVehicleBeacon.major == beacon.major &&
                    otherVehicleBeacon.minor == beacon.minor) {
                    otherVehicle.beacon = null
                    DbVehicleAccess.saveVehicle(otherVehicle)
                }
            }
        }
        // The beacon is assigned after the loop because the loop may also clear and save the
        // target vehicle's own row when it already held this beacon; this later save leaves the
        // beacon attached.
        vehicle.beacon = beacon
        DbVehicleAccess.saveVehicle(vehicle)
        // The id comes from the request object's beacon and vehicle, not from this listener's
        // constructor fields.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.beaconChangeRequestId(listener.beacon, listener.vehicle)
        )
        listener.listener.onResponse(VehicleBeaconStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle",
            "Failed to change beacon with status code : $statusCode, errorType : $errorType and message : $message"
        )
        var status = VehicleBeaconStatus.ERROR
        // 404 gives UNKNOWN_VEHICLE and 409 gives UNAVAILABLE_BEACON; any other code, for example
        // 500, keeps ERROR.
        when (statusCode) {
            404 -> status =  VehicleBeaconStatus.UNKNOWN_VEHICLE
            409 -> status =  VehicleBeaconStatus.UNAVAILABLE_BEACON
        }
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.beaconChangeRequestId(listener.beacon, listener.vehicle)
        )
        listener.listener.onResponse(status)
    }
}
