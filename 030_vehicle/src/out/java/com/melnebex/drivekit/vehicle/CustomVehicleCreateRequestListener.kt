/*
 * Completes creation of a custom vehicle from caller-supplied characteristics, id and name. When
 * the server accepts, the vehicle is assembled locally from those inputs, stored, and passed to
 * the callback with SUCCESS; a rejection or a failed request yields a status and a blank Vehicle
 * instead of null.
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
    val characteristics: VehicleCharacteristics,
    val name: String,
    val id: String,
    val listener: VehicleCreateByNameCallback
) : RequestListener<Any>(CustomVehicleCreateResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle", "Failed to create custom vehicle with status code : " + statusCode
                    + ", errorType : " + errorType
                    + " and message : " + message
        )

        // A blank Vehicle, not null, goes with ERROR, so callers must rely on the status rather
        // than the vehicle's fields.
        val vehicle = Vehicle()
        listener.dispatch(VehicleManagerStatus.ERROR, vehicle)

    }

    override fun onResponse(response: Any) {
        val customVehicleCreateResponse = response as CustomVehicleCreateResponse

        // The HTTP call can succeed while the server still refuses creation; status tells the two
        // apart.
        if (customVehicleCreateResponse.status) {
            // Nothing but the acceptance flag is read from the response, so the stored vehicle
            // reflects exactly the characteristics, id and name this listener was built with.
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
            // Saving before dispatching means a receiver that queries the database already finds
            // the new vehicle.
            DbVehicleAccess.saveVehicle(vehicle)

            listener.dispatch(VehicleManagerStatus.SUCCESS, vehicle)

        } else {

            // For example errorCode 2 gives VEHICLE_ID_ALREADY_USED, while an unlisted code such
            // as 7 falls back to ERROR.
            val status = when (customVehicleCreateResponse.errorCode) {
                1 -> VehicleManagerStatus.INVALID_CHARACTERISTICS
                2 -> VehicleManagerStatus.VEHICLE_ID_ALREADY_USED
                else -> VehicleManagerStatus.ERROR
            }
            val vehicle = Vehicle()
            listener.dispatch(status, vehicle)
        }
    }
}
