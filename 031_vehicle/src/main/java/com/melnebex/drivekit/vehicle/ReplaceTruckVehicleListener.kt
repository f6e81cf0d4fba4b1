/*
 * Handles the server reply to replacing an existing vehicle with a truck. When the response status
 * is true, the old vehicle is removed from the local database if it is there. A new Vehicle is
 * then built from the truck characteristics and from the response's id, detection mode and
 * optional beacon and Bluetooth device, saved, and passed to the callback with SUCCESS. Otherwise
 * the callback gets a failure status and null.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.databaseutils.entity.Bluetooth
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceResponse
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceStatus
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics

internal class ReplaceTruckVehicleListener(private val oldVehicleId: String,
                                           private val truckCharacteristics: TruckCharacteristics,
                                           private val vehicleName: String,
                                           private val callback: (status: VehicleReplaceStatus, vehicle: Vehicle?) -> Unit) : RequestListener<Any>(VehicleReplaceResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to replace truck vehicle with status code : $statusCode, errorType : $errorType and message : $message")
        // A 404 means INVALID_VEHICLE; any other code, such as 500, gives ERROR.
        callback(if(statusCode == 404) VehicleReplaceStatus.INVALID_VEHICLE else VehicleReplaceStatus.ERROR, null)
    }

    override fun onResponse(response: Any) {
        (response as VehicleReplaceResponse).also {
            if(it.status) {
                // If the old vehicle is not found, the deletion is simply skipped and the new
                // vehicle is still created.
                DbVehicleAccess.findVehicle(oldVehicleId).executeOne()?.also {
                    oldVehicle -> DbVehicleAccess.deleteVehicle(oldVehicle)
                }
                val newVehicle = VehicleFactory.createVehicle(truckCharacteristics.base).apply {
                    ptac = truckCharacteristics.ptac
                    vehicleId = it.vehicleId
                    // valueOf throws IllegalArgumentException if the server's string matches no
                    // DetectionMode constant.
                    detectionMode = DetectionMode.valueOf(it.detectionMode)
                    name = vehicleName
                    // Beacon and Bluetooth are set only when the response includes their
                    // identifiers. Inside these blocks, it refers to the identifier, not the
                    // response.
                    it.beaconIdentifier?.also {
                        beacon = Beacon(it.proximityUuid, it.major, it.minor, it.uniqueId)
                    }
                    it.bluetoothDeviceIdentifier?.also {
                        bluetooth = Bluetooth(it.macAddress, it.name)
                    }
                }

                DbVehicleAccess.saveVehicle(newVehicle)
                callback(VehicleReplaceStatus.SUCCESS, newVehicle)
            } else {
                callback(VehicleReplaceStatus.ERROR, null)
            }
        }
    }
}
