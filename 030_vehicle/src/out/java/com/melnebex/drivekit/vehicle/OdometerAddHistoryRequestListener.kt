/*
 * Handles the server's reply to adding an odometer history entry. On success it saves the returned
 * odometer and histories. On error it maps the HTTP status to a result status. Either way
 * notifyListenerAndUnregister reads the odometer and histories back from the database, so a
 * failure still passes on whatever was stored before.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.manager.VehicleOdometerResponse
import com.melnebex.drivekit.vehicle.odometer.OdometerAddHistoryStatus

internal class OdometerAddHistoryRequestListener(private val vehicleId: String, private val listener: OdometerAddHistoryRequest):
    RequestListener<VehicleOdometerResponse>(OdometerResponseTypeToken().type) {
    override fun onResponse(response: VehicleOdometerResponse) {
        // The data must be saved before notifying, because the listener gets database reads and
        // not this response.
        DbVehicleAccess.saveOdometer(response.toOdometer(vehicleId))
        DbVehicleAccess.saveOdometerHistories(response.histories.toOdometerHistories(vehicleId))
        notifyListenerAndUnregister(OdometerAddHistoryStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Vehicle",
            "Failed to add odometer history to vehicle $vehicleId with status code : $statusCode, errorType : $errorType and message : $message"
        )

        // For example, 422 becomes BAD_DISTANCE, 404 becomes VEHICLE_NOT_FOUND, and 500 or any
        // other code becomes FAILED.
        val notificationStatus = when (statusCode) {
            404 -> {
                OdometerAddHistoryStatus.VEHICLE_NOT_FOUND
            }

            422 -> {
                OdometerAddHistoryStatus.BAD_DISTANCE
            }

            else -> {
                OdometerAddHistoryStatus.FAILED
            }
        }
        notifyListenerAndUnregister(notificationStatus)
    }

    /**
     * Unregisters using the vehicle id held by this listener, then reads one odometer with
     * executeOne and all histories with execute.
     */
    private fun notifyListenerAndUnregister(status: OdometerAddHistoryStatus) {
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.odometerAddRequestId(
                vehicleId
            )
        )
        listener.listener.onResponse(
            status,
            DbVehicleAccess.findVehicleOdometer(vehicleId).executeOne(),
            DbVehicleAccess.findVehicleOdometerHistories(vehicleId).execute()
        )
    }
}
