/*
 * Handles the server reply to deleting the history entry historyId of one vehicle. On success the
 * vehicle's stored odometer and all its histories are deleted and rewritten from the response
 * before the handler gets SUCCESS. On error the failure is logged and the status code is mapped to
 * an OdometerDeleteHistoryStatus, and the local rows stay as they were.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.melnebex.drivekit.vehicle.odometer.OdometerDeleteHistoryStatus

class OdometerDeleteHistoryRequestListener(
    private val vehicleId: String,
    private val historyId: Int,
    private val listener: DeleteOdometerHistoryResponseHandler
) : RequestListener<VehicleOdometerResponse>(VehicleOdometerResponseType().getType()) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to delete vehicle $vehicleId odometer history:$historyId with status code : $statusCode, errorType : $errorType and message : $message"
        )
        // Here 403 means LAST_ODOMETER_ERROR and 422 means HISTORY_NOT_FOUND, unlike the add
        // listener where 422 is BAD_DISTANCE; any unlisted code becomes FAILED.
        val status = when (statusCode) {
            404 -> OdometerDeleteHistoryStatus.VEHICLE_NOT_FOUND
            403 -> OdometerDeleteHistoryStatus.LAST_ODOMETER_ERROR
            422 -> OdometerDeleteHistoryStatus.HISTORY_NOT_FOUND
            else -> OdometerDeleteHistoryStatus.FAILED
        }
        listener.onDeleteHistoryResponse(status)
    }

    override fun onResponse(response: VehicleOdometerResponse) {
        // Clearing before saving leaves the local odometer and histories holding only what the
        // response contains, so the deleted entry cannot linger among them.
        DbVehicleAccess.deleteVehicleOdometer(vehicleId)
        DbVehicleAccess.deleteVehicleOdometerHistories(vehicleId)
        DbVehicleAccess.saveOdometer(VehicleOdometerMapper.toOdometer(response, vehicleId))
        DbVehicleAccess.saveOdometerHistories(
            VehicleOdometerMapper.toOdometerHistories(
                response.histories,
                vehicleId
            )
        )
        listener.onDeleteHistoryResponse(OdometerDeleteHistoryStatus.SUCCESS)
    }

}
