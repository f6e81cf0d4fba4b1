/*
 * Handles the server reply to a truck vehicle creation request. A response whose status is true
 * builds a local Vehicle from the picked truck characteristics plus the given name, the detection
 * mode and the server-assigned id, stores it, and reports SUCCESS with it. A false status or an
 * error response reports a failure status with an empty Vehicle instead.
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
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics

internal class CreateTruckVehicleListener(private val characteristics: TruckCharacteristics,
                                          private val name: String,
                                          private val detectionMode: DetectionMode,
                                          private val listener : TruckVehicleCreateHandler) : RequestListener<Any>(VehicleCreateResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to create truck vehicle with status code : $statusCode, errorType : $errorType and message : $message")
        // 403 becomes ONLY_ONE_GPS_VEHICLE_ALLOWED and 404 becomes UNKNOWN_VEHICLE; anything else,
        // such as 500, becomes ERROR.
        val status : VehicleManagerStatus = when(statusCode){
            403 -> VehicleManagerStatus.ONLY_ONE_GPS_VEHICLE_ALLOWED
            404 -> VehicleManagerStatus.UNKNOWN_VEHICLE
            else -> VehicleManagerStatus.ERROR
        }
        listener.onVehicleManagerStatus(status, Vehicle())
    }

    override fun onResponse(response: Any) {
        (response as VehicleCreateResponse).also {
            if(it.status) {
                val vehicle = VehicleFactory.createVehicle(characteristics.base)
                vehicle.apply {
                    ptac = characteristics.ptac
                    // The qualified this is needed because inside apply the bare names would
                    // resolve to the Vehicle's own properties and assign them to themselves.
                    this.detectionMode = this@CreateTruckVehicleListener.detectionMode
                    this.name = this@CreateTruckVehicleListener.name
                    this.vehicleId = it.vehicleId
                }
                // The vehicle is saved before the listener is told, so the database already holds
                // it when the listener runs.
                DbVehicleAccess.saveVehicle(vehicle)
                listener.onVehicleManagerStatus(VehicleManagerStatus.SUCCESS, vehicle)
            } else {
                listener.onVehicleManagerStatus(VehicleManagerStatus.ERROR, Vehicle())
            }
        }
    }
}
