/*
 * Completes a truck replacement once the server answers. On a positive status it removes the old
 * vehicle locally and builds the new one from the picked truck characteristics and their ptac. It
 * then applies the server's id, detection mode and any beacon or Bluetooth identifiers, saves the
 * vehicle and reports SUCCESS. A negative status or an HTTP error reports a status with a null
 * vehicle and writes nothing.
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
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics

internal class TruckVehicleReplaceListener(
    private val oldVehicleId: String,
    private val name: String,
    private val truckCharacteristics: TruckCharacteristics,
    private val callback: VehicleReplaceCallback
) : RequestListener<Any?>(VehicleReplaceResponse::class.java) {

    override fun onResponse(o: Any?) {
        val response = o as VehicleReplaceResponse

        if (response.status) {
            // Deleting the old vehicle is skipped when it is no longer stored; the new one is
            // saved regardless.
            DbVehicleAccess.findVehicle(oldVehicleId).executeOne()?.let { vehicle ->
                DbVehicleAccess.deleteVehicle(vehicle)
            }
            val vehicle = VehicleBuilder.fromCharacteristics(truckCharacteristics.base)
            // ptac is not part of the base characteristics, so it is copied separately.
            vehicle.ptac = truckCharacteristics.ptac
            vehicle.vehicleId = response.vehicleId
            // DetectionMode.valueOf requires the response string to match an enum constant name
            // exactly; any other value throws IllegalArgumentException.
            vehicle.detectionMode = DetectionMode.valueOf(response.detectionMode)
            vehicle.name = name
            // Beacon and Bluetooth are attached only when the server returns them, so the
            // replacement carries over whatever pairing the server holds.
            response.beaconIdentifier?.let { beaconIdentifier ->
                vehicle.beacon = Beacon(
                    proximityUuid = beaconIdentifier.proximityUuid,
                    major = beaconIdentifier.major,
                    minor = beaconIdentifier.minor,
                    uniqueId = beaconIdentifier.uniqueId
                )
            }
            response.bluetoothDeviceIdentifier?.let { bluetoothDeviceIdentifier ->
                vehicle.bluetooth =
                    Bluetooth(
                        macAddress = bluetoothDeviceIdentifier.macAddress,
                        name = bluetoothDeviceIdentifier.name
                    )
            }
            DbVehicleAccess.saveVehicle(vehicle)
            callback.invoke(VehicleReplaceStatus.SUCCESS, vehicle)
        } else {
            // A negative status leaves the old vehicle in the local database, because the deletion
            // above runs only on success.
            callback.invoke(VehicleReplaceStatus.ERROR, null)
        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to replace truck vehicle with status code : $statusCode, errorType : $errorType and message : $message")

        // Only 404 is singled out, as INVALID_VEHICLE; for example, 403 or 500 become ERROR.
        val error = if (statusCode == 404) VehicleReplaceStatus.INVALID_VEHICLE
        else VehicleReplaceStatus.ERROR

        callback.invoke(error, null)
    }
}
