/*
 * Applies the result of deleting one odometer history entry. A success replaces the locally stored
 * odometer and histories with those in the server's VehicleOdometerResponse. A failure maps the
 * status code and leaves local data alone. Either way the listener is unregistered, and the caller
 * gets the status along with the odometer and histories then in the database.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.melnebex.drivekit.vehicle.odometer.OdometerDeleteHistoryStatus

internal class OdometerDeleteHistoryListener(
    val vehicleId: String,
    val historyIndex: Int,
    val request: OdometerDeleteHistoryRequest
) : RequestListener<Any>(VehicleOdometerResponseTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to delete vehicle $vehicleId odometer history:${historyIndex} with status code : $statusCode, errorType : $errorType and message : $message")

        // 422 gives HISTORY_NOT_FOUND, 403 gives LAST_ODOMETER_ERROR and 404 gives
        // VEHICLE_NOT_FOUND; any other code, such as 500, gives FAILED.
        val resultStatus = when (statusCode) {
            (422) -> OdometerDeleteHistoryStatus.HISTORY_NOT_FOUND
            (403) -> OdometerDeleteHistoryStatus.LAST_ODOMETER_ERROR
            (404) -> OdometerDeleteHistoryStatus.VEHICLE_NOT_FOUND
            else  -> OdometerDeleteHistoryStatus.FAILED
        }

        val requestId = VehicleRequestUrls.odometerHistoryDeleteRequestId(request.key, request.value)
        NetworkingTaskManager.unregisterRequestListener(requestId)
        // On failure the odometer and histories reported are the ones stored before the request.
        request.listener.onResponse(
            resultStatus,
            DbVehicleAccess.findVehicleOdometer(request.key).executeOne(),
            DbVehicleAccess.findVehicleOdometerHistories(request.key).execute())
    }

    override fun onResponse(response: Any) {
        // The cast relies on the response having been parsed with
        // VehicleOdometerResponseTypeToken's type, which is passed to the base class.
        val vehicleOdometerResponse = response as VehicleOdometerResponse
        // Old rows are deleted before the new ones are saved, so a history the server no longer
        // returns does not linger locally.
        DbVehicleAccess.deleteVehicleOdometer(vehicleId)
        DbVehicleAccess.deleteVehicleOdometerHistories(vehicleId)
        DbVehicleAccess.saveOdometer(VehicleOdometerMapper.toOdometer(vehicleOdometerResponse, vehicleId))
        DbVehicleAccess.saveOdometerHistories(VehicleOdometerMapper.toOdometerHistories(vehicleOdometerResponse.histories, vehicleId))
        val resultStatus = OdometerDeleteHistoryStatus.SUCCESS
        val requestId = VehicleRequestUrls.odometerHistoryDeleteRequestId(request.key, request.value)
        NetworkingTaskManager.unregisterRequestListener(requestId)
        request.listener.onResponse(
            resultStatus,
            DbVehicleAccess.findVehicleOdometer(request.key).executeOne(),
            DbVehicleAccess.findVehicleOdometerHistories(request.key).execute())
    }
}
