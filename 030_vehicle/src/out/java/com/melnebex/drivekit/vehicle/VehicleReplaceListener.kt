/*
 * Handles the server reply to a vehicle replacement request and reports a VehicleReplaceStatus,
 * together with the new vehicle, through the callback. On success, the stored record for
 * oldVehicleId is removed. A new Vehicle is then saved, built from the car characteristics, the
 * returned id and detection mode, the optional beacon or Bluetooth device, and the local name and
 * liteConfig. On any failure nothing is written to the database.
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

class VehicleReplaceListener(
    private val oldVehicleId: String,
    private val name: String,
    private val carCharacteristics: CarCharacteristics,
    private val liteConfig: Boolean,
    private val callback: VehicleReplaceCompletion
) : RequestListener<VehicleReplaceResponse>(VehicleReplaceResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to replace car vehicle with status code : $statusCode, errorType : $errorType and message : $message"
        )
        // A 404 maps to INVALID_VEHICLE, and every other code, for example 500, maps to ERROR; no
        // vehicle is passed in either case.
        val status = if (statusCode == 404) {
            VehicleReplaceStatus.INVALID_VEHICLE
        } else {
            VehicleReplaceStatus.ERROR
        }
        callback.invoke(status, null)
    }

    override fun onResponse(response: VehicleReplaceResponse) {
        response.apply {
            // Inside apply this reads the response's own status flag. A reply whose flag is false
            // still arrives here and is reported as ERROR without touching stored vehicles.
            if (status) {
                // Delete old vehicle
                DbVehicleAccess.findVehicle(oldVehicleId).executeOne()?.let { vehicle ->
                    DbVehicleAccess.deleteVehicle(vehicle)
                }

                // The builder starts from the base characteristics, and the server and constructor
                // values assigned below then overwrite their fields.
                val newVehicle = VehicleBuilder.fromCharacteristics(carCharacteristics.base).apply {
                    vehicleId = response.vehicleId
                    // valueOf throws IllegalArgumentException when the returned string names no
                    // DetectionMode constant.
                    detectionMode = DetectionMode.valueOf(response.detectionMode)
                    // The qualified this is required because, inside apply, a bare name refers to
                    // the builder's own property rather than the listener's field.
                    name = this@VehicleReplaceListener.name
                    liteConfig = this@VehicleReplaceListener.liteConfig

                    response.beaconIdentifier?.also {
                        beacon = Beacon(it.proximityUuid, it.major, it.minor, it.uniqueId)
                    }
                    response.bluetoothDeviceIdentifier?.also {
                        bluetooth = Bluetooth(it.macAddress, it.name)
                    }
                }
                DbVehicleAccess.saveVehicle(newVehicle)
                callback.invoke(
                    VehicleReplaceStatus.SUCCESS,
                    newVehicle
                )
            } else {
                callback.invoke(VehicleReplaceStatus.ERROR, null)
            }
        }
    }
}
