/*
 * Handles the server reply to an odometer history update for one vehicle. On success it replaces
 * the locally stored odometer and histories with the server's; on error it maps the HTTP status to
 * an OdometerUpdateHistoryStatus. Both paths unregister the request id built from listener.key and
 * listener.value, then report the status along with the odometer and histories read back from the
 * database.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.networking.utils.ErrorResponse
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.melnebex.drivekit.vehicle.odometer.OdometerUpdateHistoryQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerUpdateHistoryStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class OdometerUpdateRequestListener(val vehicleId: String, val odometerHistoryId: Int,
                                             val listener: OdometerHistoryUpdateRequest)
    : RequestListener<Any>(object : TypeToken<VehicleOdometerResponse>() {}.type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to update vehicle:$vehicleId ,odometer history:$odometerHistoryId" +
                " with status code : $statusCode, errorType : $errorType and message : $message")

        val status: OdometerUpdateHistoryStatus
        // 404 means the vehicle is unknown; 422 needs the error body to tell a missing history
        // from a rejected distance; any other code, such as 500, gives FAILED.
        when (statusCode) {
            404 -> status = OdometerUpdateHistoryStatus.VEHICLE_NOT_FOUND
            422 -> {

                // The message is parsed as an ErrorResponse JSON body; only errorKey
                // "odometer_history_not_found" gives HISTORY_NOT_FOUND, and any other key gives
                // BAD_DISTANCE.
                val errorResponse = Gson().fromJson(message, ErrorResponse::class.java)
                status = if (errorResponse.errorKey == "odometer_history_not_found") {
                    OdometerUpdateHistoryStatus.HISTORY_NOT_FOUND
                } else {
                    OdometerUpdateHistoryStatus.BAD_DISTANCE
                }
            }
            else -> status = OdometerUpdateHistoryStatus.FAILED
        }

        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.odometerHistoryUpdateRequestId(listener.key, listener.value))
        // The listener gets the odometer and histories as stored, which on this error path are the
        // unchanged local copies.
        listener.listener.onResponse(status,
                DbVehicleAccess.findVehicleOdometer(listener.key).executeOne(),
                DbVehicleAccess.findVehicleOdometerHistories(listener.key).execute())
    }

    override fun onResponse(response: Any) {
        val vehicleOdometerResponse = response as VehicleOdometerResponse
        // Deleting before saving makes the stored odometer and histories an exact copy of the
        // response rather than a merge with older entries.
        DbVehicleAccess.deleteVehicleOdometer(vehicleId)
        DbVehicleAccess.deleteVehicleOdometerHistories(vehicleId)
        DbVehicleAccess.saveOdometer(VehicleOdometerMapper.toOdometer(vehicleOdometerResponse, vehicleId))
        DbVehicleAccess.saveOdometerHistories(VehicleOdometerMapper.toOdometerHistories(vehicleOdometerResponse.histories, vehicleId))

        val status = OdometerUpdateHistoryStatus.SUCCESS
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.odometerHistoryUpdateRequestId(listener.key, listener.value))
        listener.listener.onResponse(status,
                DbVehicleAccess.findVehicleOdometer(listener.key).executeOne(),
                DbVehicleAccess.findVehicleOdometerHistories(listener.key).execute())
    }
}
