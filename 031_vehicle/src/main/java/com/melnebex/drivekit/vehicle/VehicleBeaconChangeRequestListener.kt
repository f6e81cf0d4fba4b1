/*
 * Handles the server's answer to moving a beacon onto a vehicle and keeps the local vehicle store
 * consistent with it. On success it takes the beacon off every stored vehicle, then attaches it to
 * the target vehicle and saves that vehicle. On failure it turns the HTTP error code into a beacon
 * status. In both cases it reports exactly one status to the handler.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconStatus

internal class VehicleBeaconChangeRequestListener(private val vehicle: Vehicle,
                                                  private val beacon: Beacon,
                                                  private val listener: ChangeBeaconResponseHandler) : RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        DriveKitLog.i("DriveKit Vehicle", "A beacon (major: ${beacon.major}, minor: ${beacon.minor}) was successfully changed to ${vehicle.vehicleId}.")
        // A beacon counts as the same when proximity UUID, major and minor all match, so no other
        // stored vehicle keeps the same beacon.
        val vehicleList = DbVehicleAccess.findVehicles().execute()
        for (vehicleItem in vehicleList) {
            val beaconItem = vehicleItem.beacon
            if (beaconItem != null && beaconItem.proximityUuid == beacon.proximityUuid && beaconItem.major == beacon.major && beaconItem.minor == beacon.minor) {
                vehicleItem.beacon = null
                DbVehicleAccess.saveVehicle(vehicleItem)
            }
        }
        // The target vehicle is saved after the loop, so it still ends up holding the beacon even
        // if the loop just cleared it.
        vehicle.beacon = beacon
        DbVehicleAccess.saveVehicle(vehicle)

        listener.onChangeBeaconResponse(VehicleBeaconStatus.SUCCESS)
    }

    override fun onErrorResponse(errorCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to change beacon with status code : $errorCode, errorType : $errorType and message : $message")
        // Codes other than 404 and 409 keep the generic ERROR, for example a 500 gives ERROR.
        var status = VehicleBeaconStatus.ERROR
        when(errorCode) {
            404 -> {
                status = VehicleBeaconStatus.UNKNOWN_VEHICLE
            }
            409 -> {
                status = VehicleBeaconStatus.UNAVAILABLE_BEACON
            }
        }
        listener.onChangeBeaconResponse(status)
    }

}
