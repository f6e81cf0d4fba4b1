/*
 * Handles the reply to an odometer history update for one vehicle. On success it replaces the
 * vehicle's locally stored odometer and all its histories with the state the server returns, then
 * reports SUCCESS. On error it derives a specific OdometerUpdateHistoryStatus from the status code
 * and, for 422, from the error body.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.networking.utils.ErrorResponse
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.melnebex.drivekit.vehicle.odometer.OdometerUpdateHistoryStatus
import com.google.gson.Gson

internal class OdometerHistoryUpdateListener(private val vehicleId: String,
                                             private val odometerHistoryId: Int,
                                             private val listener: OdometerHistoryUpdater) : RequestListener<Any>(VehicleOdometerHistoryResponseType().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to update vehicle:$vehicleId ,odometer history:$odometerHistoryId with status code : $statusCode, errorType : $errorType and message : $message")
        val status = when (statusCode) {
            404 -> OdometerUpdateHistoryStatus.VEHICLE_NOT_FOUND
            422 -> {
                // For 422 the message is parsed as a JSON ErrorResponse. The key
                // odometer_history_not_found means HISTORY_NOT_FOUND, and any other key is treated
                // as BAD_DISTANCE.
                val errorResponse = Gson().fromJson(message, ErrorResponse::class.java)
                if (errorResponse.errorKey == "odometer_history_not_found") {
                    OdometerUpdateHistoryStatus.HISTORY_NOT_FOUND
                } else {
                    OdometerUpdateHistoryStatus.BAD_DISTANCE
                }
            }
            else -> OdometerUpdateHistoryStatus.FAILED
        }
        listener.handleStatus(status)
    }

    override fun onResponse(response: Any) {
        val response = (response as VehicleOdometerResponse)
        // Existing odometer and history rows are deleted before saving, so the local copy matches
        // the response instead of mixing with stale entries.
        DbVehicleAccess.deleteVehicleOdometer(vehicleId)
        DbVehicleAccess.deleteVehicleOdometerHistories(vehicleId)
        val odometer = VehicleOdometerMapper.toOdometer(response, vehicleId)
        DbVehicleAccess.saveOdometer(odometer)
        val odometerHistories = VehicleOdometerMapper.toOdometerHistories(response.histories, vehicleId)
        DbVehicleAccess.saveOdometerHistories(odometerHistories)
        listener.handleStatus(OdometerUpdateHistoryStatus.SUCCESS)
    }
}
