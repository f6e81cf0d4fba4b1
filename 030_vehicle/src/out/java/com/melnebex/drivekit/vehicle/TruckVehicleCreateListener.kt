/*
 * Handles the server's answer to a truck creation request. On success it builds a local Vehicle
 * from the chosen truck characteristics, the given name and detection mode, and the server's
 * vehicle id, saves it, and reports SUCCESS. On any failure it reports a status together with an
 * empty Vehicle. The constructor captures the creation inputs so that the response callbacks can
 * build the vehicle, and onResponse casts the response to VehicleCreateResponse, the class handed
 * to RequestListener.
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

internal class TruckVehicleCreateListener(private val characteristics: TruckCharacteristics,
                                          private val name: String,
                                          private val detectionMode: DetectionMode,
                                          private val listener: VehicleCreateTruckCallback)
    : RequestListener<Any>(VehicleCreateResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to create truck vehicle with status code : $statusCode," +
                " errorType : $errorType and message : $message")
        // Maps the HTTP status: 403 gives ONLY_ONE_GPS_VEHICLE_ALLOWED, 404 gives UNKNOWN_VEHICLE,
        // and any other code, such as 500, gives ERROR.
        val status: VehicleManagerStatus =
                when (statusCode) {
                    403 -> VehicleManagerStatus.ONLY_ONE_GPS_VEHICLE_ALLOWED
                    404 -> VehicleManagerStatus.UNKNOWN_VEHICLE

                    else -> VehicleManagerStatus.ERROR
                }
        // The callback always receives a Vehicle, never null. On failure it is a freshly
        // constructed one, so callers must check the status before using it.
        listener.dispatch(status, Vehicle())
    }

    override fun onResponse(response: Any) {
        val vehicleResponse = (response as VehicleCreateResponse)
        // A response that parses but carries status false still ends in ERROR, and nothing is
        // saved.
        if (vehicleResponse.status) {
            val vehicle = VehicleBuilder.fromCharacteristics(characteristics.base)
            vehicle.apply {
                ptac = characteristics.ptac
                // Inside apply, the Vehicle receiver's detectionMode and name properties shadow
                // the constructor fields, so the qualified this is needed. Unqualified, each
                // property would be assigned to itself.
                detectionMode = this@TruckVehicleCreateListener.detectionMode
                name = this@TruckVehicleCreateListener.name
                vehicleId = vehicleResponse.vehicleId
            }
            // The vehicle is saved before dispatch, so the listener already finds it in the local
            // database.
            DbVehicleAccess.saveVehicle(vehicle)
            listener.dispatch(VehicleManagerStatus.SUCCESS, vehicle)
        } else {
            listener.dispatch(VehicleManagerStatus.ERROR, Vehicle())
        }
    }
}
