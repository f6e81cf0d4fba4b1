/*
 * Turns the server's reply to a custom-vehicle creation request into a VehicleManagerStatus for a
 * VehicleCreateResponseHandler. When the reply's status flag is true, it builds a local Vehicle
 * from the id, name and characteristics given at construction, saves it through DbVehicleAccess
 * and reports SUCCESS with that vehicle. A false flag is mapped by error code, and a failed
 * request is logged, and both report an error status with an empty Vehicle.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.CustomVehicleCreateResponse
import com.melnebex.drivekit.vehicle.manager.VehicleCharacteristics
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus

internal class CustomVehicleCreateRequestListener(
    private val characteristics: VehicleCharacteristics,
    private val name: String,
    private val id: String,
    private val listener: VehicleCreateResponseHandler
) : RequestListener<Any>(CustomVehicleCreateResponse::class.java) {

    override fun onResponse(response: Any) {
        // The cast expects the base class to have delivered a CustomVehicleCreateResponse, the
        // class passed to its constructor; any other type throws ClassCastException here.
        val vehicleCreateResponse = response as CustomVehicleCreateResponse
        if (vehicleCreateResponse.status) {
            // Every characteristic is copied field by field, so a field added to
            // VehicleCharacteristics is not stored until it is also copied here.
            val vehicle = Vehicle()
            vehicle.vehicleId = id
            vehicle.brand = characteristics.brand
            vehicle.model = characteristics.model
            vehicle.version = characteristics.version
            vehicle.year = characteristics.year
            vehicle.typeIndex = characteristics.typeIndex
            vehicle.engineIndex = characteristics.engineIndex
            vehicle.power = characteristics.power
            vehicle.mass = characteristics.mass
            vehicle.engineDisplacement = characteristics.engineDisplacement
            vehicle.gearboxIndex = characteristics.gearboxIndex
            vehicle.consumption = characteristics.consumption
            vehicle.autoGearboxNumber = characteristics.autoGearboxNumber
            vehicle.frontTireSize = characteristics.frontTireSize
            vehicle.rearTireSize = characteristics.rearTireSize
            vehicle.length = characteristics.length
            vehicle.width = characteristics.width
            vehicle.height = characteristics.height
            vehicle.engineCylinderNb = characteristics.engineCylinderNb
            vehicle.driveWheels = characteristics.driveWheels
            vehicle.name = name
            // Saving before notifying means a handler that reads the vehicle database already
            // finds the new vehicle.
            DbVehicleAccess.saveVehicle(vehicle)
            listener.onVehicleManagerStatus(VehicleManagerStatus.SUCCESS, vehicle)
        } else {
            // For example, errorCode 2 gives VEHICLE_ID_ALREADY_USED, while 0, 3 or any other
            // value not listed falls back to ERROR.
            val type = when (vehicleCreateResponse.errorCode) {
                1 -> VehicleManagerStatus.INVALID_CHARACTERISTICS
                2 -> VehicleManagerStatus.VEHICLE_ID_ALREADY_USED
                else -> VehicleManagerStatus.ERROR
            }
            // A fresh empty Vehicle is passed instead of null, so the handler always gets a
            // non-null vehicle, and only SUCCESS carries the filled-in one.
            listener.onVehicleManagerStatus(type, Vehicle())
        }
    }

    /**
     * Transport or HTTP failures are all reported as plain ERROR whatever the status code, which
     * is kept only in the log.
     */
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to create custom vehicle with status code : $statusCode, errorType : $errorType and message : $message")
        listener.onVehicleManagerStatus(VehicleManagerStatus.ERROR, Vehicle())
    }
}
