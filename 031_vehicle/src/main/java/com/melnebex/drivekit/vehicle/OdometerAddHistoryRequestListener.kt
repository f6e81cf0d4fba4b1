/*
 * Handles the server reply to adding an odometer history entry for one vehicle. On success the
 * returned odometer and its history list are mapped with vehicleId and saved to the local database
 * before the handler gets SUCCESS. On error the failure is logged and the HTTP status code becomes
 * an OdometerAddHistoryStatus. Each path calls the handler once.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.melnebex.drivekit.vehicle.odometer.OdometerAddHistoryStatus

class OdometerAddHistoryRequestListener(
    private val vehicleId: String,
    private val listener: AddOdometerHistoryResponseHandler
) : RequestListener<VehicleOdometerResponse>(OdometerResponseTypeToken().getType()) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to add odometer history to vehicle $vehicleId with status code : $statusCode, " +
                    "errorType : $errorType and message : $message"
        )
        // Only 404 and 422 have their own statuses; any other code, such as 500, maps to FAILED.
        val status = when (statusCode) {
            404 -> OdometerAddHistoryStatus.VEHICLE_NOT_FOUND
            422 -> OdometerAddHistoryStatus.BAD_DISTANCE
            else -> OdometerAddHistoryStatus.FAILED
        }
        listener.onAddHistoryResponse(status)
    }

    override fun onResponse(response: VehicleOdometerResponse) {
        // The odometer and its histories are both written before SUCCESS is reported, so the
        // handler can read the new data from the database.
        DbVehicleAccess.saveOdometer(VehicleOdometerMapper.toOdometer(response, vehicleId))
        DbVehicleAccess.saveOdometerHistories(
            VehicleOdometerMapper.toOdometerHistories(
                response.histories,
                vehicleId
            )
        )
        listener.onAddHistoryResponse(OdometerAddHistoryStatus.SUCCESS)
    }
}
