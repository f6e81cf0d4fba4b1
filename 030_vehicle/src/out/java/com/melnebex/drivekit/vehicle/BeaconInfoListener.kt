/*
 * Turns the reply to a beacon lookup by unique id into a VehicleBeaconInfoStatus and a Beacon, and
 * passes both to BeaconFetchCallback. Success copies the response's proximityUuid, major, minor
 * and uniqueId into a new Beacon. Errors are logged and mapped from the status code.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconInfoStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleGetBeaconIdResponse

class BeaconInfoListener(private val listener: BeaconFetchCallback) :
    RequestListener<VehicleGetBeaconIdResponse>(VehicleGetBeaconIdResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle",
            "Failed to get beacon from unique Id with status code : $statusCode, errorType : $errorType and message : $message"
        )
        // 404 maps to UNKNOWN_BEACON, and any other code, for example 503, maps to ERROR.
        val status = if (statusCode ==  404) {
            VehicleBeaconInfoStatus.UNKNOWN_BEACON
        } else {
            VehicleBeaconInfoStatus.ERROR
        }
        // A Beacon is passed even on failure, so callers should check the status before reading
        // the beacon's fields.
        listener.onBeaconResult(status, Beacon(""))
    }

    override fun onResponse(response: VehicleGetBeaconIdResponse) {
        // Inside apply, the bare names below read the response's own fields.
        response.apply {
            val status = VehicleBeaconInfoStatus.SUCCESS
            listener.onBeaconResult(
                status,
                Beacon(proximityUuid, major, minor, uniqueId ))
        }
    }
}
