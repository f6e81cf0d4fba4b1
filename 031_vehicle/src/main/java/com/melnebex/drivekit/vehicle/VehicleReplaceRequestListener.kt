/*
 * Handles the server reply to a vehicle replacement request. An error response is logged and
 * reported as INVALID_VEHICLE for HTTP 404, or ERROR for any other code, with no vehicle. A reply
 * whose status flag is true deletes the old vehicle row if one exists. It then builds a new
 * vehicle from the chosen car characteristics, the server's id, detection mode and beacon and
 * Bluetooth identifiers, plus the caller's name and liteConfig flag, saves it, and returns it with
 * SUCCESS. A false flag yields ERROR and no vehicle.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Bluetooth
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceResponse
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceStatus
import com.melnebex.drivekit.vehicle.picker.CarCharacteristics

internal class VehicleReplaceRequestListener(val oldVehicleId: String,
                                    private val carCharacteristics: CarCharacteristics,
                                    private val name:String,
                                    private val liteConfig: Boolean,
                                    private val callback: ReplaceVehicleRequestCallback): RequestListener<Any>(VehicleReplaceResponse::class.java) {
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to replace car vehicle with status code : $statusCode, errorType : $errorType and message : $message")

        val status = when (statusCode) {
            404 -> VehicleReplaceStatus.INVALID_VEHICLE
            else -> VehicleReplaceStatus.ERROR
        }
        callback.invoke(status, null)
    }

    override fun onResponse(response: Any) {
        // The cast throws ClassCastException if the parsed object is not a VehicleReplaceResponse,
        // the class handed to the base listener for parsing.
        response as VehicleReplaceResponse

        if (response.status) {
            //status OK : remplacement du véhicule

            //suppression de l'ancien véhicule
            DbVehicleAccess.findVehicle(oldVehicleId).executeOne()?.let {
                DbVehicleAccess.deleteVehicle(it)
            }

            //création du nouveau véhicule
            val newCar = VehicleFactory.createVehicle(carCharacteristics.base)
            // Overwrites whatever id createVehicle assigned with the id the server returned.
            newCar.vehicleId = response.vehicleId
            // A mode name outside DetectionMode keeps whatever createVehicle gave.
            DetectionMode.values().firstOrNull { it.name == response.detectionMode }?.let { newCar.detectionMode = it }
            newCar.name = name
            newCar.liteConfig = liteConfig
            // The beacon and Bluetooth fields are set only when the response carries them;
            // otherwise the values from createVehicle stay.
            response.beaconIdentifier?.also{ beacon ->
                newCar.beacon =  Beacon(beacon.proximityUuid, beacon.major, beacon.minor, beacon.uniqueId)
            }

            response.bluetoothDeviceIdentifier?.also{ bluetooth ->
                newCar.bluetooth = Bluetooth(bluetooth.macAddress, bluetooth.name)
            }

            // The old row was deleted before this save, so for a moment neither vehicle is stored.
            DbVehicleAccess.saveVehicle(newCar)

            callback.invoke(VehicleReplaceStatus.SUCCESS, newCar)
        } else {
            callback.invoke(VehicleReplaceStatus.ERROR, null)
        }
    }
}
