/*
 * Reports the outcome of a beacon battery level upload to the caller's listener. The response body
 * is not read, so any success is SUCCESS; errors map 403 to INVALID_BEACON, 404 to UNKNOWN_BEACON
 * and anything else to ERROR. Both paths first unregister the request id derived from the beacon
 * and battery level.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconBatteryStatus

internal class BeaconBatteryRequestListener(
        val listener: BeaconBatteryLevelUpdateRequest
    ) :
    RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {

        val status = VehicleBeaconBatteryStatus.SUCCESS
        // Unregistering before notifying means the listener runs with no request still registered
        // under this id.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.beaconBatteryLevelRequestId(listener.beacon, listener.batteryLevel))
        listener.listener.onResponse(status)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to update beacon battery level with status code : " + statusCode
                + ", errorType : " + errorType
                + " and message : " + message)

        val status = when (statusCode) {
            403 -> {
                VehicleBeaconBatteryStatus.INVALID_BEACON
            }
            404 -> {
                VehicleBeaconBatteryStatus.UNKNOWN_BEACON
            }
            else -> {
                VehicleBeaconBatteryStatus.ERROR
            }
        }

        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.beaconBatteryLevelRequestId(listener.beacon, listener.batteryLevel))
        listener.listener.onResponse(status)
    }
}
