/*
 * Turns the result of a beacon lookup by unique id into a status for a BeaconInfoCallback. A
 * parsed response becomes SUCCESS with a Beacon built from its fields. An error response is logged
 * and mapped to a failure status paired with an empty-id beacon.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.Beacon
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleBeaconInfoStatus
import com.melnebex.drivekit.vehicle.manager.beacon.VehicleGetBeaconIdResponse
import java.net.HttpURLConnection

internal class BeaconIdRequestListener(private val listener: BeaconInfoCallback)
    : RequestListener<VehicleGetBeaconIdResponse>(VehicleGetBeaconIdResponse::class.java) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Vehicle", "Failed to get beacon from unique Id with status code : $statusCode, errorType : $errorType and message : $message")
        // HTTP 404 maps to UNKNOWN_BEACON. Any other code, for example 500 or 401, maps to ERROR.
        val status = if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) VehicleBeaconInfoStatus.UNKNOWN_BEACON else VehicleBeaconInfoStatus.ERROR
        // On failure an empty beacon is reported along with the status
        listener.notifyBeaconInfo(status, Beacon(""))
    }

    override fun onResponse(response: VehicleGetBeaconIdResponse) {
        val getperIdResponse = response

        val status = VehicleBeaconInfoStatus.SUCCESS
        // Proximity UUID, major, minor and unique id are copied straight from the response in this
        // constructor order.
        val beacon = Beacon(getperIdResponse.proximityUuid, getperIdResponse.major, getperIdResponse.minor, getperIdResponse.uniqueId)

        listener.notifyBeaconInfo(status, beacon)
    }
}
