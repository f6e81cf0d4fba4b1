/*
 * Turns the outcome of a beacon battery level request into a VehicleBeaconBatteryStatus for the
 * wrapped listener. Any parsed response counts as success, and error responses are logged and then
 * mapped by HTTP status code.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconBatteryStatus

internal class BeaconBatteryListener(private val listener : BeaconBatteryLevelUpdateListener) : RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        listener.handleBatteryStatus(VehicleBeaconBatteryStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to update beacon battery level with status code : $statusCode, errorType : $errorType and message : $message")
        // Only 403 and 404 get their own statuses, so a 500, for example, falls through to ERROR.
        val status = when(statusCode){
            403 -> VehicleBeaconBatteryStatus.INVALID_BEACON
            404 -> VehicleBeaconBatteryStatus.UNKNOWN_BEACON
            else -> VehicleBeaconBatteryStatus.ERROR
        }
        listener.handleBatteryStatus(status)
    }
}
