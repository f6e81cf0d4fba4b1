/*
 * Handles the server's reply to a car-creation request. On a positive status it builds a Vehicle
 * from the picked car characteristics plus the chosen name, detection mode and lite flag, stores
 * it with the server-assigned id and dispatches SUCCESS with it. A negative status or an HTTP
 * error dispatches a status with an empty Vehicle and writes nothing. Every path dispatches
 * exactly once.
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

internal class VehicleCreateListener(
        val characteristics: CarCharacteristics,
        val name: String,
        val detectionMode: DetectionMode,
        val liteConfig: Boolean,
        val listener: VehicleCreateCarCallback) :
        RequestListener<Any?>(VehicleCreateResponse::class.java) {
    override fun onResponse(o: Any?) {
        val response = o as VehicleCreateResponse
        if (response.status) {
            val vehicle = VehicleBuilder.fromCharacteristics(characteristics.base)
            vehicle.detectionMode = detectionMode
            vehicle.name = name
            vehicle.liteConfig = liteConfig
            // The id comes from the server response, so it must be set before the save for the
            // stored row to carry it.
            vehicle.vehicleId = response.vehicleId
            DbVehicleAccess.saveVehicle(vehicle)
            listener.dispatch(VehicleManagerStatus.SUCCESS, vehicle)
        } else {
            // Failure still passes a blank Vehicle() rather than null, so the callback always
            // receives a non-null object.
            listener.dispatch(VehicleManagerStatus.ERROR, Vehicle())

        }
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to create car vehicle with status code : $statusCode, errorType : $errorType and message : $message")

        // For example, 403 maps to ONLY_ONE_GPS_VEHICLE_ALLOWED and 404 to UNKNOWN_VEHICLE, while
        // 500 or any other code falls to ERROR.
        val vehicleManagerStatus = when (statusCode) {
            403 -> VehicleManagerStatus.ONLY_ONE_GPS_VEHICLE_ALLOWED
            404 -> VehicleManagerStatus.UNKNOWN_VEHICLE
            else -> VehicleManagerStatus.ERROR
        }
        listener.dispatch(vehicleManagerStatus, Vehicle())
    }
}
