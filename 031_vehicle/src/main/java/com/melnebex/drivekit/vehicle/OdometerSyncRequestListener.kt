/*
 * Handles the server reply to an odometer sync for one vehicle, and both paths finish through
 * OdometerSyncCallback.notifyStatus. On success the vehicle's local odometer and histories are
 * wiped and rewritten from the response before SUCCESS is reported. On error the failure is
 * logged, the code is mapped, and the local rows are left untouched.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.melnebex.drivekit.vehicle.odometer.OdometerSyncStatus

class OdometerSyncRequestListener(
    private val vehicleId: String,
    private val listener: OdometerSyncCallback
) : RequestListener<VehicleOdometerResponse>(VehicleOdometerSyncResponseType().getType()) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to synchronize vehicle $vehicleId odometer data with status code : $statusCode, " +
                    "errorType : $errorType and message : $message"
        )
        // Only 404 is told apart. Every other code yields FAILED_TO_SYNC_CACHE_DATA_ONLY, which
        // matches the callback then returning the cached rows.
        val status = when (statusCode) {
            404 -> OdometerSyncStatus.VEHICLE_NOT_FOUND
            else -> OdometerSyncStatus.FAILED_TO_SYNC_CACHE_DATA_ONLY
        }
        listener.notifyStatus(status)
    }

    override fun onResponse(response: VehicleOdometerResponse) {
        DbVehicleAccess.deleteVehicleOdometer(vehicleId)
        DbVehicleAccess.deleteVehicleOdometerHistories(vehicleId)
        DbVehicleAccess.saveOdometer(VehicleOdometerMapper.toOdometer(response, vehicleId))
        DbVehicleAccess.saveOdometerHistories(
            VehicleOdometerMapper.toOdometerHistories(
                response.histories,
                vehicleId
            )
        )

        // notifyStatus runs after the writes, so the rows it reads back are the ones just saved.
        listener.notifyStatus(OdometerSyncStatus.SUCCESS)
    }

}
