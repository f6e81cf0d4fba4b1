/*
 * Applies a fetched odometer sync for one vehicle to the local database and hands the caller the
 * cached odometer and histories. On success, the vehicle's stored odometer and history rows are
 * wiped and replaced by the mapped response. On error, nothing is written. Both paths unregister
 * the request listener built from the caller's key, then pass the caller a status plus whatever
 * the database now holds, so an error still delivers the earlier cached data.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.melnebex.drivekit.vehicle.odometer.OdometerSyncStatus

internal class VehicleOdometerSyncListener(
    private val vehicleId: String,
    private val listener: OdometerSyncRequest
) :
    RequestListener<Any?>(OdometerHistoryResponseTypeToken().type) {
    override fun onResponse(o: Any?) {
        val response = o as VehicleOdometerResponse

        // Deleting before saving makes the response replace earlier odometer data rather than
        // merge with it, so histories absent from the response disappear locally.
        DbVehicleAccess.deleteVehicleOdometer(vehicleId)
        DbVehicleAccess.deleteVehicleOdometerHistories(vehicleId)

        DbVehicleAccess.saveOdometer(VehicleOdometerMapper.toOdometer(response, vehicleId))
        DbVehicleAccess.saveOdometerHistories(
            VehicleOdometerMapper.toOdometerHistories(response.histories, vehicleId)
        )

        val status = OdometerSyncStatus.SUCCESS
        // Unregistering comes before the callback, so the request id is already released when the
        // caller reacts.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.odometerSyncRequestId(listener.key))
        // The odometer and histories are read back from the database rather than taken from the
        // response, so the caller gets the stored form.
        listener.listener.onResponse(
            status,
            DbVehicleAccess.findVehicleOdometer(listener.key)
                .executeOne() as VehicleOdometer,
            DbVehicleAccess.findVehicleOdometerHistories(listener.key).execute()
        )
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to synchronize vehicle $vehicleId odometer data with status code : $statusCode, errorType : $errorType and message : $message"
        )

        // A 404 maps to VEHICLE_NOT_FOUND. Any other code, such as 500, yields
        // FAILED_TO_SYNC_CACHE_DATA_ONLY, and the previously cached rows are still returned.
        val status = when (statusCode) {
            404 -> OdometerSyncStatus.VEHICLE_NOT_FOUND
            else -> OdometerSyncStatus.FAILED_TO_SYNC_CACHE_DATA_ONLY
        }

        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.odometerSyncRequestId(listener.key))
        listener.listener.onResponse(
            status,
            DbVehicleAccess.findVehicleOdometer(listener.key)
                .executeOne() as VehicleOdometer,
            DbVehicleAccess.findVehicleOdometerHistories(listener.key).execute()
        )
    }
}
