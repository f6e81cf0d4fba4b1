/*
 * Handles the server's answer to creating a car vehicle. A successful reply with a true status
 * flag becomes a new local vehicle, built from the picked characteristics plus the requested name,
 * detection mode and lite setting. It stores that vehicle and hands it to the handler. Every
 * failure reports a status together with an empty Vehicle.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.DetectionMode
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleCreateResponse
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus
import com.melnebex.drivekit.vehicle.picker.CarCharacteristics

internal class VehicleCreateRequestListener(private val characteristics: CarCharacteristics,
                                   private val name: String,
                                   private val detectionMode: DetectionMode,
                                   private val liteConfig: Boolean,
                                   private val listener: CarVehicleCreateHandler) : RequestListener<Any>(VehicleCreateResponse::class.java) {

    override fun onErrorResponse(errorCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to create car vehicle with status code : $errorCode, errorType : $errorType and message : $message")
        // 403 becomes ONLY_ONE_GPS_VEHICLE_ALLOWED and 404 becomes UNKNOWN_VEHICLE. Any other
        // code, such as 500, becomes ERROR.
        val status = when (errorCode) {
            403 -> {
                VehicleManagerStatus.ONLY_ONE_GPS_VEHICLE_ALLOWED
            }
            404 -> {
                VehicleManagerStatus.UNKNOWN_VEHICLE
            }
            else -> {
                VehicleManagerStatus.ERROR
            }
        }
        // An empty Vehicle is passed instead of null, so handlers must check the status rather
        // than the vehicle.
        listener.onVehicleManagerStatus(status, Vehicle())
    }

    override fun onResponse(response: Any) {
        val createResponse = response as VehicleCreateResponse

        val createdVehicle: Vehicle

        // A reply that arrives without an HTTP error can still fail here when the status flag is
        // false, giving ERROR.
        if (createResponse.status) {
            // The vehicle is first built from the base characteristics, then the caller's choices
            // and the server-assigned id are set on top of it.
            createdVehicle = VehicleFactory.createVehicle(characteristics.base)
            createdVehicle.detectionMode = detectionMode
            createdVehicle.name = name
            createdVehicle.liteConfig = liteConfig
            createdVehicle.vehicleId = createResponse.vehicleId
            // The vehicle is saved before the handler hears SUCCESS, so the handler can read it
            // back from storage.
            DbVehicleAccess.saveVehicle(createdVehicle)
            listener.onVehicleManagerStatus(VehicleManagerStatus.SUCCESS, createdVehicle)
        } else {
            listener.onVehicleManagerStatus(VehicleManagerStatus.ERROR, Vehicle())
        }
    }
}
